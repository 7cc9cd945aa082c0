package com.garsano.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranonor.baselibrary.widget.titlebar.TitleBar;
import com.garsano.feedback.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contactInformationContent;

  @NonNull
  public final Spinner contactInformationSelector;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final Button submitFeedback;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText contactInformationContent, @NonNull Spinner contactInformationSelector, @NonNull EditText feedbackContent, @NonNull Button submitFeedback, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contactInformationContent = contactInformationContent;
    this.contactInformationSelector = contactInformationSelector;
    this.feedbackContent = feedbackContent;
    this.submitFeedback = submitFeedback;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.contact_information_content;
      EditText contactInformationContent = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationContent == null) {
        break missingId;
      }

      id = R.id.contact_information_selector;
      Spinner contactInformationSelector = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationSelector == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.submit_feedback;
      Button submitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedback == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, contactInformationContent, contactInformationSelector, feedbackContent, submitFeedback, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
