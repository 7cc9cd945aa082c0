// Stand-in for the update library's com.boge.update.UpdateWrapper (the library is served by no registry).
// Written from this project's callers: given the offered version, shows the update dialog when that
// version is newer than the installed one (forced when asked, or when the installed version is below the
// model's minSupport), at most once a day with checkEveryday.
package com.boge.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.boge.update.common.BaseConfig;
import com.boge.update.common.RadiusEnum;
import com.boge.update.entity.VersionModel;
import com.boge.update.widget.AbstractUpdateDialog;
import com.boge.update.widget.DownlaodCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateWrapper {
    private final Builder builder;

    private UpdateWrapper(Builder builder) {
        this.builder = builder;
    }

    /** Shows the dialog if the model's version is newer; returns without a word otherwise. */
    public void start() {
        VersionModel model = builder.model;
        Context context = builder.context;
        if (model == null) {
            return;
        }
        int installed = installedVersionCode(context);
        if (model.getVersionCode() <= installed) {
            return;
        }
        if (builder.checkEveryday) {
            SharedPreferences sp = context.getSharedPreferences("update_wrapper", Context.MODE_PRIVATE);
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            if (today.equals(sp.getString("last_shown", null))) {
                return;
            }
            sp.edit().putString("last_shown", today).apply();
        }
        boolean must = builder.mustUpdate || installed < model.getMinSupport();
        BaseConfig.UPDATE_CONTENT = model.getContent() == null ? "" : model.getContent();
        BaseConfig.UPDATE_MODEL = model;
        AbstractUpdateDialog dialog = new AbstractUpdateDialog(context, model.getUpdateTitle(), "以后再说",
                "立即更新", 0, must, RadiusEnum.UPDATE_RADIUS_10, builder.callback) {
        };
        dialog.setModel(model);
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static class Builder {
        private final Context context;
        private VersionModel model;
        private boolean checkEveryday;
        private boolean mustUpdate;
        private DownlaodCallback callback;

        /** checkUrl is not supported (the callers pass null): the version comes from model(). */
        public Builder(Context context, String checkUrl) {
            this.context = context;
        }

        public Builder model(VersionModel model) {
            this.model = model;
            return this;
        }

        public Builder checkEveryday(boolean checkEveryday) {
            this.checkEveryday = checkEveryday;
            return this;
        }

        public Builder isMustUpdate(boolean mustUpdate) {
            this.mustUpdate = mustUpdate;
            return this;
        }

        public Builder downloadCallback(DownlaodCallback callback) {
            this.callback = callback;
            return this;
        }

        public UpdateWrapper build() {
            return new UpdateWrapper(this);
        }
    }
}
