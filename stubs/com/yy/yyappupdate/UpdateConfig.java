/*
 * Stand-in for the YY app-update SDK's settings (com.yy.yyappupdate.UpdateConfig), which can't be had:
 * which product is updated and where its packages go. See AppUpdateService.
 */
package com.yy.yyappupdate;

import android.content.Context;

public class UpdateConfig {

    final Context context;
    final String productName;
    final String downloadDir;

    private UpdateConfig(Builder builder) {
        this.context = builder.context;
        this.productName = builder.productName;
        this.downloadDir = builder.downloadDir;
    }

    public static class Builder {
        private final Context context;
        private String productName;
        private String downloadDir;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public UpdateConfig build() {
            return new UpdateConfig(this);
        }
    }
}
