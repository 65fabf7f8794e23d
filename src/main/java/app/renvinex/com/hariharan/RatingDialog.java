/*
 * Builds a rating dialog in two steps. Builder collects the context, a threshold and a listener,
 * and build() hands the whole Builder to the constructor. The constructor inflates rating_dialog
 * and reads the threshold and listener each time the RatingBar changes. A rating that clears the
 * threshold calls the listener with thanksShown false and leaves the dialog open; anything lower
 * dismisses it.
 */
package app.renvinex.com.hariharan;

import android.app.Dialog;
import android.content.Context;
import android.widget.RatingBar;

/**
 * Asks for a star rating: one at or over the threshold goes to the listener, a lower one closes
 * the dialog.
 */
public class RatingDialog extends Dialog {
    RatingDialog(final Builder builder) {
        super(builder.context);
        setContentView(R.layout.rating_dialog);
        ((RatingBar) findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is not checked, so ratings set from code take the same path; the
                // threshold defaults to 0, so without threshold() every rating reaches the
                // listener.
                if (rating < builder.threshold) {
                    dismiss();
                } else {
                    builder.listener.onThresholdCleared(RatingDialog.this, rating, false);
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
