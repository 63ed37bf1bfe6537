/*
 * Shows one bubble in a bubble-popping game. On construction the bubble picks a random direction,
 * colour, maximum size and growth step, and starts a looping five-frame animation in that colour.
 * A touch-down or a call to popIt notifies the pop listener and swaps in a short pop animation.
 * The popped flag turns true only after the pop frames' summed durations have passed. Until then,
 * the in-progress flag blocks repeat pops. Direction, flip and grow-step values are exposed for
 * whatever code moves and resizes the view.
 */
package com.app.vaccination.DistractionGameViews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.vaccination.R;

import java.lang.reflect.Field;
import java.util.Random;

public class BubbleView extends ImageView implements View.OnTouchListener {
    private final int HB_MAX_BUBBLE_DP_SIZE = 150;
    private final int LB_MAX_BUBBLE_DP_SIZE = 100;
    private final int MAX_BUBBLE_GROW_DELTA_DP = 20;
    private final int BUBBLE_DP_SIZE = 10;
    private final String[] BUBBLE_COLORS = { "blue", "green", "purple", "yellow", "red", "orange" };
    private final String SIMPLE_BUBBLE_WITH_COLOR = "bubble_%s%d";
    private final String BUBBLE__POP_STAR_WITH_COLOR = "bubble_%s_pop_star";
    private final int DX_DP_VALUE = 5;
    private final int DY_DP_VALUE = 5;

    private boolean m_bIsPopped = false;
    private boolean m_bIsAnimatonInProgress = false;

    private int m_nDx = 0;
    private int m_nDy = 0;

    private int m_nCurrentColorIndex = 0;

    /**
     * These dp-based defaults are replaced by pixel values in the constructor.
     */
    private int m_nBubbleMaxPxSize = HB_MAX_BUBBLE_DP_SIZE;
    private int m_nBubbleGrowDeltaPx = MAX_BUBBLE_GROW_DELTA_DP;
    private int m_nBubbleCreationSizePx = MAX_BUBBLE_GROW_DELTA_DP;

    private AnimationDrawable m_pLifeAnimation;
    private AnimationDrawable m_pPopAnimation;
    private OnBubblePopListener m_pOnBubblePopListener = null;
    private Handler m_pHandler = new Handler();

    public BubbleView(Context context) {
        super(context);

        setDXDY(generateDirection());

        Random m_rGenerator = new Random();
        float fDisplayScaleFactor = getResources().getDisplayMetrics().density;

        // Converts 10dp to pixels with rounding, e.g. density 2.0 gives 20.5, which truncates to
        // 20.
        this.m_nBubbleCreationSizePx = (int) ((BUBBLE_DP_SIZE * fDisplayScaleFactor) + 0.5f);

        // Math.random()*51 truncates to 0..50, so the maximum is 100..150dp inclusive, e.g. 125dp
        // at density 1.5 gives 188px.
        this.m_nBubbleMaxPxSize = (int) ((LB_MAX_BUBBLE_DP_SIZE + (int) (Math.random() * ((HB_MAX_BUBBLE_DP_SIZE - LB_MAX_BUBBLE_DP_SIZE) + 1))) * fDisplayScaleFactor + 0.5f);

        // nextInt(21)+1 yields 1..21dp, so a bubble below its maximum always grows by at least one
        // dp step.
        this.m_nBubbleGrowDeltaPx = (int) (((m_rGenerator.nextInt(MAX_BUBBLE_GROW_DELTA_DP + 1) + 1) * fDisplayScaleFactor) + 0.5f);

        this.m_nCurrentColorIndex = m_rGenerator.nextInt(BUBBLE_COLORS.length);

        m_pLifeAnimation = new AnimationDrawable();
        // The life frames run from image 5 down to 1 at 300ms each and loop. Names look like
        // bubble_blue5, and a name with no matching drawable falls back to the default image.
        m_pLifeAnimation.addFrame(getResources().getDrawable(getBubbleResource(String.format(SIMPLE_BUBBLE_WITH_COLOR, BUBBLE_COLORS[m_nCurrentColorIndex], 5))), 300);
        m_pLifeAnimation.addFrame(getResources().getDrawable(getBubbleResource(String.format(SIMPLE_BUBBLE_WITH_COLOR, BUBBLE_COLORS[m_nCurrentColorIndex], 4))), 300);
        m_pLifeAnimation.addFrame(getResources().getDrawable(getBubbleResource(String.format(SIMPLE_BUBBLE_WITH_COLOR, BUBBLE_COLORS[m_nCurrentColorIndex], 3))), 300);
        m_pLifeAnimation.addFrame(getResources().getDrawable(getBubbleResource(String.format(SIMPLE_BUBBLE_WITH_COLOR, BUBBLE_COLORS[m_nCurrentColorIndex], 2))), 300);
        m_pLifeAnimation.addFrame(getResources().getDrawable(getBubbleResource(String.format(SIMPLE_BUBBLE_WITH_COLOR, BUBBLE_COLORS[m_nCurrentColorIndex], 1))), 300);
        m_pLifeAnimation.setOneShot(false);

        setImageDrawable(m_pLifeAnimation);

        // Starting is posted instead of done inline, so it runs from the view's message queue
        // after construction finishes.
        this.postDelayed(new Runnable() {
            public void run() {
                m_pLifeAnimation.start();
            }
        }, 50);

        m_pPopAnimation = new AnimationDrawable();
        // Four pop frames of 50ms each: the colour's last life frame, its pop star, then two
        // shared images.
        m_pPopAnimation.addFrame(getResources().getDrawable(getBubbleResource(String.format(SIMPLE_BUBBLE_WITH_COLOR, BUBBLE_COLORS[m_nCurrentColorIndex], 1))), 50);
        m_pPopAnimation.addFrame(getResources().getDrawable(getBubbleResource(String.format(BUBBLE__POP_STAR_WITH_COLOR, BUBBLE_COLORS[m_nCurrentColorIndex]))), 50);
        m_pPopAnimation.addFrame(getResources().getDrawable(R.drawable.bubble_pop_star), 50);
        m_pPopAnimation.addFrame(getResources().getDrawable(R.drawable.blue_bubble_pop_4), 50);

        // The view listens to its own touches, and onTouch removes this listener on the first pop.
        this.setOnTouchListener(this);
    }

    public int getCreationPxSize() {
        return this.m_nBubbleCreationSizePx;
    }

    public int getMaxPxSize() {
        return this.m_nBubbleMaxPxSize;
    }

    public int getGrowDeltaPx() {
        // Uses the laid-out height, so before layout (height 0) the full delta is still returned.
        if(getHeight() >= this.m_nBubbleMaxPxSize) {
            return 0;
        } else {
            return this.m_nBubbleGrowDeltaPx;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event on this view, which keeps the gesture's later events coming
        // here until the listener is removed.
        if (v == this) {
            if(m_bIsPopped == false && m_bIsAnimatonInProgress == false) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Detaching first means later touches never reach onTouch again.
                    this.setOnTouchListener(null);
                    popIt();
                }
            }

            return true;
        }
        return false;
    }

    public boolean isPopped() {
        return this.m_bIsPopped;
    }

    public void changeDxDirection() {
        // Negation mirrors the motion, and an axis that is 0 stays 0.
        m_nDx = m_nDx * (-1);
    }

    public void  changeDyDirection() {
        m_nDy = m_nDy * (-1);
    }

    public int getDx() {
        return this.m_nDx;
    }

    public int getDy() {
        return this.m_nDy;
    }

    public void popIt() {
        // The two flags make the pop happen only once. The listener runs before the animation
        // starts, while isPopped is still false.
        if(m_bIsPopped == false && m_bIsAnimatonInProgress == false) {
            if(this.m_pOnBubblePopListener != null) {
                m_pOnBubblePopListener.onBubblePop(this);
            }
            startPopAnimation();
        }
    }

    public void startPopAnimation() {
        // Setting this first makes popIt and onTouch ignore further pops during the pop frames.
        m_bIsAnimatonInProgress = true;

        m_pLifeAnimation.stop();

        setImageDrawable(m_pPopAnimation);

        final Runnable pAnimationCompletedRunnable = new Runnable() {
            public void run() {
                m_bIsAnimatonInProgress = false;

                m_bIsPopped = true;
            }
        };

        // Sums the frame durations, 4 × 50 = 200ms with the frames built in the constructor.
        long nTotalDuration = 0;

        for(int index = 0; index < m_pPopAnimation.getNumberOfFrames(); index++) {
            nTotalDuration = nTotalDuration + m_pPopAnimation.getDuration(index);
        }

        m_pPopAnimation.start();
        // m_pHandler is bound to the looper of the thread that built the view, so the flags change
        // there once the total duration has passed.
        m_pHandler.postDelayed(pAnimationCompletedRunnable, nTotalDuration);
    }

    private int getBubbleResource(String sResourceName) {
        // Fallback id kept when the reflective lookup below fails.
        int nResourceId = R.drawable.blue_bubble;
        try {
            Class<R.drawable> m_rcResourceClass = R.drawable.class;
            // Looks up the public static id field on R.drawable by name, and a missing name throws
            // and is caught below.
            Field pBubbleResourceField = m_rcResourceClass.getField(sResourceName);
            nResourceId = pBubbleResourceField.getInt(null);
        } catch (Exception exc) {
            // unknown drawable name: keep the default bubble
        }

        return nResourceId;
    }

    private int generateDirection() {
        Random m_rGenerator = new Random();
        // Math.abs leaves Integer.MIN_VALUE negative, but it is divisible by 8, so the result is
        // still 0..7.
        int nDirectionIndicator = Math.abs(m_rGenerator.nextInt());
        return nDirectionIndicator % 8;
    }

    private void setDXDY(int nDirection) {
        int nDxGenerationSignValue = 0;
        int nDyGenerationSignValue = 0;

        float fDisplayScaleFactor = getResources().getDisplayMetrics().density;

        // Direction 0 is up (negative y is up on screen), and each step turns 45 degrees clockwise
        // through right (2), down (4) and left (6).
        switch(nDirection) {
            case 0:
                nDxGenerationSignValue = 0;
                nDyGenerationSignValue = -1;
                break;
            case 1:
                nDxGenerationSignValue = 1;
                nDyGenerationSignValue = -1;
                break;
            case 2:
                nDxGenerationSignValue = 1;
                nDyGenerationSignValue = 0;
                break;
            case 3:
                nDxGenerationSignValue = 1;
                nDyGenerationSignValue = 1;
                break;
            case 4:
                nDxGenerationSignValue = 0;
                nDyGenerationSignValue = 1;
                break;
            case 5:
                nDxGenerationSignValue = -1;
                nDyGenerationSignValue = 1;
                break;
            case 6:
                nDxGenerationSignValue = -1;
                nDyGenerationSignValue = 0;
                break;
            case 7:
                nDxGenerationSignValue = -1;
                nDyGenerationSignValue = -1;
                break;
        }

        // 5dp is rounded to pixels and then signed, e.g. density 3.0 gives ±15px, and diagonal
        // directions move on both axes at once.
        this.m_nDx = (int) ((DX_DP_VALUE * fDisplayScaleFactor) + 0.5f) * nDxGenerationSignValue;
        this.m_nDy = (int) ((DY_DP_VALUE * fDisplayScaleFactor) + 0.5f) * nDyGenerationSignValue;
    }

    /**
     * Holds one listener that replaces any earlier one, and null stops notification.
     */
    public void setOnBubblePopListener(OnBubblePopListener pOnBubblePopListener) {
        this.m_pOnBubblePopListener = pOnBubblePopListener;
    }
}
