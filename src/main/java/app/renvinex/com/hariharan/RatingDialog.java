package app.renvinex.com.hariharan;

import android.app.Dialog;
import android.content.Context;
import android.widget.RatingBar;

/**
 * Asks for a star rating: one at or over the threshold goes to the listener, a lower one closes
 * the dialog.
 */
public class RatingDialog extends Dialog {
    private final Builder builder;

    RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setContentView(R.layout.rating_dialog);
        ((RatingBar) findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < RatingDialog.this.builder.threshold) {
                    dismiss();
                } else if (RatingDialog.this.builder.listener != null) {
                    RatingDialog.this.builder.listener.onThresholdCleared(RatingDialog.this, rating, false);
                }
            }
        });
    }

    public static class Builder {
        public interface RatingThresholdClearedListener {
            void onThresholdCleared(RatingDialog dialog, float rating, boolean thanksShown);
        }

        final Context context;
        float threshold;
        RatingThresholdClearedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder onThresholdCleared(RatingThresholdClearedListener listener) {
            this.listener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
