/*
 * Animates the drawable between two boxes in view coordinates, which are built from screen
 * rectangles the caller sets, while fading the black background between two alpha values. The
 * three public transforms all go through transform and begin, which pick the boxes for the state
 * and run a 300 ms ValueAnimator. On each frame, refreshMatrix interpolates a clip rectangle, a
 * scale and the alpha, and onDraw draws the drawable through them. If no drawable or size is
 * available yet, begin waits for the next onDraw.
 */
package com.dalleno.firstime.view.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 查看大图用的ImageView：从缩略图所在的位置平滑放大（transformIn），缩回缩略图（transformOut），
 * 或从给定区域变换到铺满view（startTransform）。变换中和变换后图片按矩阵画在当前区域里，
 * 状态设回0后按普通ImageView显示。背景是透明度为mBgAlpha的黑色。
 * 状态：0 普通，1 进入，2 退出，3 变换
 */
public class SmoothImageView extends ImageView {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    public static final int STATE_TRANSFORM = 3;

    private int mState = STATE_NORMAL;
    private int mBgAlpha;
    /**
     * 图片或view大小还没就绪，到onDraw时再开始动画
     */
    private boolean mTransformStart;
    /**
     * 已按变换画过（图片画在mClipRect里）
     */
    private boolean mHasFrame;

    /**
     * 缩略图的区域（屏幕坐标）：进入动画从这里开始，退出动画回到这里
     */
    private RectF mOriginalRect = new RectF();
    /**
     * startTransform开始的区域（屏幕坐标）
     */
    private RectF mImageRect = new RectF();
    private int mTargetWidth, mTargetHeight;
    private int mViewWidth, mViewHeight;

    /**
     * 动画的起止区域（view坐标）；fit为true时整张图放进区域，否则铺满区域、裁掉多出的部分
     */
    private RectF mFromBox = new RectF(), mToBox = new RectF();
    private boolean mFromFit, mToFit;
    private int mFromAlpha, mToAlpha;
    private float mProgress;
    private RectF mClipRect = new RectF(), mTmpRect = new RectF();
    private Matrix mMatrix = new Matrix();
    private int[] mLocation = new int[2];
    private ValueAnimator mAnimator;

    private PhotoViewListener mTransformListener;
    private PhotoViewTapListener mTapListener;
    private float mDownX, mDownY;
    private int mTouchSlop;

    public SmoothImageView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 缩略图的大小和在屏幕上的位置；也是startTransform开始的区域
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        mOriginalRect.set(locationX, locationY, locationX + width, locationY + height);
        // This also resets the startTransform start box, so setImageRect must be called after this
        // to take effect.
        mImageRect.set(mOriginalRect);
    }

    /**
     * startTransform开始的区域（屏幕坐标）
     */
    public void setImageRect(int width, int height, int locationX, int locationY) {
        mImageRect.set(locationX, locationY, locationX + width, locationY + height);
    }

    /**
     * 进入动画结束时图片所在区域的大小（居中）
     */
    public void setTargetSize(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height;
    }

    /**
     * startTransform结束时图片所在区域的大小（居中）
     */
    public void setViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setScreenSize(int width, int height) {
        setViewSize(width, height);
    }

    public void setState(int state) {
        mState = state;
        if (state == STATE_NORMAL) {
            // Clearing mHasFrame makes a later transformOut start from the whole view rather than
            // an old clip rectangle.
            mHasFrame = false;
        }
    }

    public void setBgAlpha(int bgAlpha) {
        mBgAlpha = bgAlpha;
    }

    public void setOnTransformListener(PhotoViewListener listener) {
        mTransformListener = listener;
    }

    public void setOnPhotoTapListener(PhotoViewTapListener listener) {
        mTapListener = listener;
    }

    public void transformIn() {
        transform(STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        transform(STATE_TRANSFORM_OUT);
    }

    public void startTransform() {
        transform(STATE_TRANSFORM);
    }

    private void transform(int state) {
        mState = state;
        if (getDrawable() != null && getWidth() > 0) {
            begin();
        } else if (state == STATE_TRANSFORM_OUT) {
            // 没有图可缩，直接算退出完成
            if (mTransformListener != null) {
                mTransformListener.onPhotoStateChanged(state, (int) mOriginalRect.left, (int) mOriginalRect.top);
            }
        } else {
            // onDraw calls begin once a drawable is present.
            mTransformStart = true;
            invalidate();
        }
    }

    private void begin() {
        mTransformStart = false;
        // The view's screen position lets toView turn the caller's screen rectangles into view
        // coordinates.
        getLocationOnScreen(mLocation);
        if (mState == STATE_TRANSFORM_IN) {
            // Starts cropped inside the thumbnail box on a clear background. Ends with the whole
            // image fitted in the centred target box on an opaque background.
            toView(mOriginalRect, mFromBox);
            mFromFit = false;
            mFromAlpha = 0;
            mToBox.set(0, 0, mTargetWidth, mTargetHeight);
            // Example: a 1080x810 target in a 1080x1920 view is placed at (0, 555). The target
            // size needs to be set before transformIn.
            mToBox.offset((getWidth() - mTargetWidth) / 2f, (getHeight() - mTargetHeight) / 2f);
            mToFit = true;
            mToAlpha = 255;
        } else if (mState == STATE_TRANSFORM_OUT) {
            // 从当前画面开始
            if (mHasFrame) {
                mFromBox.set(mClipRect);
            } else {
                mFromBox.set(0, 0, getWidth(), getHeight());
            }
            mFromFit = true;
            mFromAlpha = mBgAlpha;
            // With no thumbnail rectangle the image stays where it is and only the background
            // fades out.
            if (mOriginalRect.isEmpty()) {
                mToBox.set(mFromBox);
                mToFit = true;
            } else {
                toView(mOriginalRect, mToBox);
                mToFit = false;
            }
            mToAlpha = 0;
        } else {
            // Moves the fitted image from mImageRect to a centred box of the set view size,
            // keeping the background alpha unchanged.
            toView(mImageRect, mFromBox);
            mFromFit = true;
            mToBox.set(0, 0, mViewWidth, mViewHeight);
            mToBox.offset((getWidth() - mViewWidth) / 2f, (getHeight() - mViewHeight) / 2f);
            mToFit = true;
            mFromAlpha = mToAlpha = mBgAlpha;
        }
        mHasFrame = true;
        mProgress = 0;
        if (mAnimator != null) {
            // Listeners are removed first because cancel also calls onAnimationEnd, which would
            // report the old animation as finished.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        // Captured so the end callback reports the state this animation began with, even if mState
        // changes later.
        final int state = mState;
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                refreshMatrix();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 进入、退出结束时报告图片所在区域左上角的屏幕坐标
                if (state != STATE_TRANSFORM && mTransformListener != null) {
                    // mToBox is in view coordinates, so the view's screen position is added back.
                    mTransformListener.onPhotoStateChanged(state, (int) mToBox.left + mLocation[0],
                            (int) mToBox.top + mLocation[1]);
                }
            }
        });
        // The first frame is computed before start, so the image is drawn at the start box
        // straight away.
        refreshMatrix();
        mAnimator.start();
    }

    private void toView(RectF screenRect, RectF out) {
        out.set(screenRect);
        out.offset(-mLocation[0], -mLocation[1]);
    }

    /**
     * 图片在box里的缩放比例；out为图片显示出来的区域
     */
    private float frame(Drawable d, RectF box, boolean fit, RectF out) {
        // Bounds below 1 are raised to 1 so the divisions are never by zero.
        float w = Math.max(1, d.getBounds().width());
        float h = Math.max(1, d.getBounds().height());
        // Example: a 400x300 image in a 200x200 box fits at scale 0.5, drawn 200x150 and inset 25
        // px top and bottom. Cropped, it scales by 0.667 to 267x200, and the clip cuts 33 px from
        // each side.
        float scale = fit ? Math.min(box.width() / w, box.height() / h) : Math.max(box.width() / w, box.height() / h);
        out.set(box);
        if (fit) {
            out.inset((box.width() - w * scale) / 2, (box.height() - h * scale) / 2);
        }
        return scale;
    }

    /**
     * 按动画进度算出图片的区域和矩阵，并重画
     */
    public void refreshMatrix() {
        Drawable d = getDrawable();
        if (d != null && mHasFrame) {
            float p = mProgress;
            // mClipRect first holds the start area and is then overwritten with the point between
            // start and end.
            float fromScale = frame(d, mFromBox, mFromFit, mClipRect);
            float toScale = frame(d, mToBox, mToFit, mTmpRect);
            mClipRect.set(mClipRect.left + (mTmpRect.left - mClipRect.left) * p,
                    mClipRect.top + (mTmpRect.top - mClipRect.top) * p,
                    mClipRect.right + (mTmpRect.right - mClipRect.right) * p,
                    mClipRect.bottom + (mTmpRect.bottom - mClipRect.bottom) * p);
            // Example: at progress 0.5, going from scale 0.5 to 1 draws the image at 0.75, centred
            // on the clip rectangle.
            float scale = fromScale + (toScale - fromScale) * p;
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(mClipRect.centerX() - d.getBounds().width() * scale / 2,
                    mClipRect.centerY() - d.getBounds().height() * scale / 2);
            mBgAlpha = (int) (mFromAlpha + (mToAlpha - mFromAlpha) * p);
        }
        invalidate();
    }

    /**
     * 换图后按新图的大小重画
     */
    public void updateImage() {
        // The scales depend on the drawable's bounds, so a new drawable needs the frame recomputed
        // at the current progress.
        refreshMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTransformStart && getDrawable() != null) {
            begin();
        }
        // The background is painted in every state, including while a deferred start waits for a
        // drawable.
        canvas.drawColor(Color.argb(mBgAlpha, 0, 0, 0));
        if (mState == STATE_NORMAL) {
            super.onDraw(canvas);
        } else if (mHasFrame && getDrawable() != null) {
            // save and restore keep the clip and matrix from affecting later drawing. ImageView's
            // own matrix is not used here.
            canvas.save();
            canvas.clipRect(mClipRect);
            canvas.concat(mMatrix);
            getDrawable().draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    performClick();
                }
                break;
        }
        // Always consumes the event so the matching up event arrives here.
        return true;
    }

    @Override
    public boolean performClick() {
        // Runs the normal click handling, then reports the down point rather than where the finger
        // lifted.
        super.performClick();
        if (mTapListener != null) {
            mTapListener.onViewTap(this, mDownX, mDownY);
        }
        return true;
    }
}
