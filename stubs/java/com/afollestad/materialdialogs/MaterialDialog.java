/*
 * Stand-in for material-dialogs' dialog, a library no registry here serves: a plain dialog built
 * in code with a title, content and a positive button.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * builder.context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView content = new TextView(builder.context);
        content.setText(builder.content);
        layout.addView(content);
        Button positive = new Button(builder.context);
        positive.setId(android.R.id.button1);
        positive.setText(builder.positiveText);
        final SingleButtonCallback callback = builder.onPositive;
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                }
            }
        });
        layout.addView(positive);
        setContentView(layout);
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText;
        boolean cancelable = true;
        SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
