/*
 * Stand-in for the JumpingBeans library (not served by any registry here): a small working
 * replacement that makes a range of a TextView's text jump up and down, one jump per loop.
 */
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

public class JumpingBeans {

    private final TextView textView;
    private final CharSequence originalText;
    private final ValueAnimator animator;

    private JumpingBeans(TextView textView, int start, int end, int loopDuration) {
        this.textView = textView;
        this.originalText = textView.getText();
        final JumpSpan span = new JumpSpan();
        SpannableString text = new SpannableString(originalText);
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(loopDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Up and back down once per loop, by a third of the text size at the top
                float fraction = (float) animation.getAnimatedValue();
                span.shift = -(int) (Math.sin(Math.PI * fraction) * JumpingBeans.this.textView.getTextSize() / 3);
                JumpingBeans.this.textView.invalidate();
            }
        });
        animator.start();
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** Stops the jumping and puts the text back as it was. */
    public void stopJumping() {
        animator.cancel();
        textView.setText(originalText);
    }

    public static class Builder {

        private final TextView textView;
        private int start, end, loopDuration = 1300;

        Builder(TextView textView) {
            this.textView = textView;
            this.end = textView.getText().length();
        }

        public Builder makeTextJump(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            this.loopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            return new JumpingBeans(textView, start, end, loopDuration);
        }
    }

    private static class JumpSpan extends MetricAffectingSpan {

        int shift;

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.baselineShift += shift;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.baselineShift += shift;
        }
    }
}
