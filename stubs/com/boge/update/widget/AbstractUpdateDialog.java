// Stand-in for the update library's com.boge.update.widget.AbstractUpdateDialog (the library is served by
// no registry). Written from this project's callers: the update dialog. It shows the offered version's
// text; positive (start()) downloads the APK with OkHttp, showing the progress, then opens the installer;
// negative declines (or, during a download, sends it to the background). A forced update shows no
// negative button and cannot be dismissed. Each outcome is reported once through DownlaodCallback
// (a forced update reports each failure, so the user may retry). Subclasses may give their own layout
// and bind contentTv, negtive and positive in customOnCreate.
package com.boge.update.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.boge.update.common.BaseConfig;
import com.boge.update.common.RadiusEnum;
import com.boge.update.entity.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class AbstractUpdateDialog extends Dialog {
    private static final String TAG = "UpdateDialog";
    private static OkHttpClient client;

    protected TextView contentTv;
    protected TextView negtive;
    protected TextView positive;

    private final String title;
    private final String negativeText;
    private final String positiveText;
    private final int layoutId;
    private final boolean mustUpdate;
    private final RadiusEnum radius;
    private final DownlaodCallback downloadCallback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BindingCallback bindingCallback;
    private VersionModel model;
    private ProgressBar progressBar;
    private Call call;
    private boolean background;
    private boolean reported;

    public AbstractUpdateDialog(Context context, String title, String negativeText, String positiveText,
                                int layoutId, boolean mustUpdate, RadiusEnum radius,
                                DownlaodCallback downloadCallback) {
        super(context);
        this.title = title;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.layoutId = layoutId;
        this.mustUpdate = mustUpdate;
        this.radius = radius;
        this.downloadCallback = downloadCallback;
        setCancelable(!mustUpdate);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(d -> {
            if (call != null) {
                background = true;
                report(DownlaodCallback.BACKGROUND, "download goes on in the background");
            } else {
                report(DownlaodCallback.CANCEL, "cancelled");
            }
        });
    }

    /** Binds the views of the layout given as layoutId; without it the dialog uses its own views. */
    public void customOnCreate(BindingCallback callback) {
        this.bindingCallback = callback;
    }

    /** The version to download; without it, the one UpdateWrapper offered last. */
    public void setModel(VersionModel model) {
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root;
        if (layoutId != 0) {
            root = LayoutInflater.from(getContext()).inflate(layoutId, null);
        } else {
            root = defaultView();
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(radius == null ? 0 : radius.dp));
            window.setBackgroundDrawable(bg);
        }
        if (bindingCallback != null) {
            bindingCallback.onBind(new BindingCallback.Holder(root));
        } else {
            contentTv.setText(BaseConfig.UPDATE_CONTENT);
            negtive.setOnClickListener(v -> cancel());
            positive.setOnClickListener(v -> start());
        }
        if (negtive != null) {
            if (negativeText != null) {
                negtive.setText(negativeText);
            }
            negtive.setVisibility(mustUpdate ? View.GONE : View.VISIBLE);
        }
        if (positive != null && positiveText != null) {
            positive.setText(positiveText);
        }
    }

    private View defaultView() {
        Context c = getContext();
        int pad = dp(20);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(280));
        TextView titleTv = new TextView(c);
        titleTv.setText(title);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleTv);
        contentTv = new TextView(c);
        contentTv.setTextColor(Color.DKGRAY);
        contentTv.setPadding(0, dp(12), 0, dp(12));
        root.addView(contentTv);
        progressBar = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        negtive = button(c, Color.DKGRAY);
        positive = button(c, Color.rgb(0, 0x80, 0xFF));
        buttons.addView(negtive);
        buttons.addView(positive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView button(Context c, int color) {
        TextView b = new TextView(c);
        b.setTextColor(color);
        b.setPadding(dp(16), dp(10), dp(16), dp(10));
        return b;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /** Downloads the APK of the model (else of the offered one); does nothing while a download runs. */
    public void start() {
        if (call != null) {
            return;
        }
        if (model == null) {
            model = BaseConfig.UPDATE_MODEL;
        }
        String url = model == null ? null : model.getUrl();
        Request request = null;
        try {
            request = url == null ? null : new Request.Builder().url(url).build();
        } catch (IllegalArgumentException ignored) {
        }
        if (request == null) {
            reportFailure("no download url: " + url);
            return;
        }
        reported = false;
        showProgress(0);
        if (negtive != null && !mustUpdate) {
            negtive.setText("后台下载");
        }
        File dir = getContext().getExternalCacheDir() != null
                ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        File apk = new File(new File(dir, "update"), "update_" + model.getVersionCode() + ".apk");
        call = client().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> downloadFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    apk.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) >= 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                main.post(() -> showProgress(percent));
                            }
                        }
                    }
                    main.post(() -> downloaded(apk));
                } catch (IOException e) {
                    main.post(() -> downloadFailed(e.getMessage()));
                }
            }
        });
    }

    private void showProgress(int percent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
        }
        if (positive != null) {
            positive.setEnabled(false);
            positive.setText(percent + "%");
        }
    }

    private void downloaded(File apk) {
        call = null;
        if (isShowing()) {
            dismiss();
        }
        report(DownlaodCallback.DONE, apk.getAbsolutePath());
        try {
            AppUtils.installApp(apk);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open the installer for " + apk, e);
        }
    }

    private void downloadFailed(String message) {
        call = null;
        reportFailure(message);
    }

    private void reportFailure(String message) {
        if (mustUpdate) {
            // A forced update stays up, so the user can only try again.
            reported = false;
            if (positive != null) {
                positive.setEnabled(true);
                positive.setText("重试");
            }
        } else if (isShowing()) {
            dismiss();
        }
        report(DownlaodCallback.FAIL, message);
    }

    private void report(int code, String message) {
        if (reported || background && code != DownlaodCallback.BACKGROUND) {
            return;
        }
        reported = true;
        if (downloadCallback != null) {
            downloadCallback.callback(code, message);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
