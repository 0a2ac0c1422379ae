/*
 * Stand-in for the EasyFlipView library (not served by any registry here): a small working
 * replacement holding two children, the front (first) and the back (second), showing one at a time;
 * flipTheView() switches sides and tells the listener the new side.
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState {FRONT_SIDE, BACK_SIDE}

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState currentSide = FlipState.FRONT_SIDE;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public void flipTheView() {
        currentSide = currentSide == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        showSide();
        if (onFlipListener != null) {
            onFlipListener.onViewFlipCompleted(this, currentSide);
        }
    }

    private void showSide() {
        getChildAt(0).setVisibility(currentSide == FlipState.FRONT_SIDE ? View.VISIBLE : View.GONE);
        getChildAt(1).setVisibility(currentSide == FlipState.BACK_SIDE ? View.VISIBLE : View.GONE);
    }
}
