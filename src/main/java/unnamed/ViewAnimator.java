/*
 * Wraps the androidx ViewPropertyAnimatorCompat in a small fluent builder for fading a view.
 * animate(view) creates an owner for the view, and builder() takes that view's animator and
 * attaches one ListenerAdapter to it. Each setter changes the animator or stores a callback, then
 * returns the builder for chaining. There is no start call, because the animator starts by itself
 * on the next frame once a property such as alpha is set. ListenerAdapter forwards start, end and
 * cancel events to whatever listeners the builder holds when each event fires.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class ViewAnimator {


    View view;

    public ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public Builder builder() {
        return new Builder(this);
    }

    public static class Builder {

        final ViewPropertyAnimatorCompat animator;
        final ViewAnimator owner;

        Listeners.StartListener startListener;
        Listeners.EndListener endListener;
        Listeners.CancelListener cancelListener;

        Builder(final ViewAnimator owner) {
            this.animator = ViewCompat.animate(owner.view);
            this.owner = owner;
            // setListener replaces any listener already on this animator with the adapter for this
            // builder.
            animator.setListener(new ListenerAdapter(this));
        }

        public Builder setAlpha(float alpha) {
            animator.alpha(alpha);
            return this;
        }

        public Builder setDuration(long duration) {
            animator.setDuration(duration);
            return this;
        }

        /**
         * The end listener is read only when the animation ends, so it can be set anywhere in the
         * chain before that.
         */
        public Builder setEndListener(Listeners.EndListener endListener) {
            this.endListener = endListener;
            return this;
        }
    }

    static class ListenerAdapter implements ViewPropertyAnimatorListener {

        Builder builder;

        public ListenerAdapter(Builder builder) {
            this.builder = builder;
        }


        @Override
        public void onAnimationCancel(final View view) {
            // Listeners left null are skipped, so a builder without a cancel listener ignores
            // cancellation.
            if (builder != null && builder.cancelListener != null) {
                builder.cancelListener.onCancel();
            }
        }

        @Override
        public void onAnimationEnd(final View view) {
            if (builder != null && builder.endListener != null) {
                builder.endListener.onEnd();
            }
        }

        @Override
        public void onAnimationStart(final View view) {
            if (builder != null && builder.startListener != null) {
                builder.startListener.onStart();
            }
        }
    }

    public static class Listeners {

        public interface CancelListener {
            public void onCancel();
        }

        public interface EndListener {
            public void onEnd();
        }

        public interface StartListener {
            public void onStart();
        }
    }
}
