/*
 * Shows an eleven-image walkthrough in a ViewFlipper, with one radio button per image acting as a
 * position indicator. Horizontal flings on the main layout move one slide at a time, and tapping a
 * radio button jumps straight to its slide; both paths pick slide animations by direction and keep
 * m_currentPos equal to the shown child. Flipper children and radio group children are added in
 * the same loop, so child index i in one matches index i in the other. The back button closes the
 * activity.
 */
package com.app.vaccination;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

public class WorkthroughSlideshowActivity extends AnalyticsActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {

	// Content management
	private ViewFlipper m_pViewFlipper;

	// Radio Group
	private RadioGroup m_pSlideProgressRadioGroup;
	
	// Swipe controle
	private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * A fling counts only when it moves more than 120 pixels sideways at over 200 pixels per
     * second and drifts no more than 250 pixels vertically.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    /**
     * Built with this activity as its listener; it only receives the events that onTouch passes on
     * from the main layout.
     */
    private GestureDetector m_pGestureDetector = new GestureDetector(this);
	
	// Slide animation
	private Animation m_pAnimationSwipeInRightToLeft;
	/**
	 * Each in and out pair is set on the flipper just before a change, so the direction of travel
	 * decides which pair plays.
	 */
	private Animation m_pAnimationSwipeOutRightToLeft;
	private Animation m_pAnimationSwipeInLeftToRight;
	private Animation m_pAnimationSwipeOutLeftToRight;
	
	/**
	 * m_currentPos is the shown slide index and m_maxPos the slide count; the fling bounds read
	 * both to stop at either end.
	 */
	private int m_currentPos = 0;
	private int m_maxPos = 0;
	
	private ImageButton m_pBackButton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workthrough_slideshow);
		
		// Background
		RelativeLayout m_pRelativeLayout = (RelativeLayout) findViewById (R.id.WorkthroughSlideshowActivityMainLayout);
		// The background drawable depends on the colour stored in the app settings.
		m_pRelativeLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
		m_pRelativeLayout.setOnTouchListener(this);
		
		// View flippers
		m_pViewFlipper = (ViewFlipper) findViewById(R.id.WorkthroughSlideshowActivityViewFlippers);
		
		// Radio Group
		m_pSlideProgressRadioGroup = (RadioGroup) findViewById(R.id.WorkthroughSlideshowActivityProgressRadioGroup);
		
		// Animation
		m_pAnimationSwipeInRightToLeft  = AnimationUtils.loadAnimation(this, R.anim.swipe_in_left);
		m_pAnimationSwipeOutRightToLeft = AnimationUtils.loadAnimation(this, R.anim.swipe_out_right);
		m_pAnimationSwipeInLeftToRight = AnimationUtils.loadAnimation(this, R.anim.swipe_in_left_to_right);
		m_pAnimationSwipeOutLeftToRight  = AnimationUtils.loadAnimation(this, R.anim.swipe_out_left_to_right);
		
		// View
		int [] drawableList = {R.drawable.children_click_1, 
				               R.drawable.add_child_click_2,
				               R.drawable.child_profile_3, 
				               R.drawable.import_contact_4, 
				               R.drawable.walkthrough_05, 
				               R.drawable.walkthrough_06,
				               R.drawable.walkthrough_07,
				               R.drawable.walkthrough_08,
				               R.drawable.walkthrough_09,
				               R.drawable.walkthrough_10,
				               R.drawable.walkthrough_11};
		
		// Taking the count from the array keeps the fling bounds right when slides are added or
		// removed.
		m_maxPos = drawableList.length;
		
		for(int i = 0; i < drawableList.length; i++ ) {
			ImageView tempImView = new ImageView(this);
			tempImView.setScaleType(ImageView.ScaleType.FIT_XY);
		
			tempImView.setImageDrawable(getResources().getDrawable(drawableList[i]));
			m_pViewFlipper.addView(tempImView);
			
			// RadioGroup
		    RadioButton tempRadioButton = new RadioButton(this);
		    tempRadioButton.setButtonDrawable(R.drawable.slideshow_radiobutton);
		    
		    // Each indicator is 27 by 27 raw pixels with no weight, so it does not scale with
		    // screen density.
		    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(27, 27, 0.0f);
		    
		    tempRadioButton.setLayoutParams(params);
		    // Indicator taps go to onClick, where any view other than the back button is treated
		    // as an indicator.
		    tempRadioButton.setOnClickListener(this);
		    
		    m_pSlideProgressRadioGroup.addView( tempRadioButton );
		}
		
		// Select first radiobutton
		m_pSlideProgressRadioGroup.check(m_pSlideProgressRadioGroup.getChildAt(0).getId());
		
		// Buttons
		m_pBackButton = (ImageButton) findViewById (R.id.BackButton);
		m_pBackButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuWrapper.actionForItem(this, item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result matters: since onDown returns true, the layout keeps
		// getting the rest of the gesture, which the detector needs before it can report a fling.
		return m_pGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		 try {
		        // A mostly vertical gesture, such as 300 pixels of vertical drift, is ignored
		        // whatever its horizontal movement.
		        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
		                return false;
		 
		        // right to left swipe
		        if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		        	
		        	// This bound stops at the last slide, because showNext would otherwise wrap to
		        	// the first; the indicator is then checked from the flipper's shown child,
		        	// relying on both groups sharing child order.
		        	if(m_currentPos != m_maxPos-1)
		        	{
				        m_currentPos++;
				        
				        m_pViewFlipper.setInAnimation(m_pAnimationSwipeInRightToLeft);
				        m_pViewFlipper.setOutAnimation(m_pAnimationSwipeOutRightToLeft);
				        
				        // Change view
				        m_pViewFlipper.showNext();
		
				        // Change radiobutton
				    	m_pSlideProgressRadioGroup.check(m_pSlideProgressRadioGroup.getChildAt(m_pViewFlipper.getDisplayedChild()).getId());
		        	}
		        }  
		        // left to right swipe
		        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		        	
		        	// The same bound on the left keeps showPrevious from wrapping from the first
		        	// slide to the last.
		        	if(m_currentPos != 0)
		        	{
				        m_currentPos--;
				        
				        m_pViewFlipper.setInAnimation(m_pAnimationSwipeInLeftToRight);
				        m_pViewFlipper.setOutAnimation(m_pAnimationSwipeOutLeftToRight);
				        
				        // Change view
				        m_pViewFlipper.showPrevious();
				        
				        // Change radiobutton
				    	m_pSlideProgressRadioGroup.check(m_pSlideProgressRadioGroup.getChildAt(m_pViewFlipper.getDisplayedChild()).getId());
		        	}
		        }
		    }
		    catch(Exception ex) {
		    }
		
		// Any exception inside is dropped silently, and false is returned whether or not the slide
		// changed.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture, so later move and up events, and with them the fling,
		// reach this detector.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Indicators get their ids from the radio group, so they all fall to the default branch.
		switch (v.getId()) {
		case R.id.BackButton:
			finish();
			break;
			
		default:
			
			int id = v.getId();
			// The tapped view's position in the radio group gives the slide index; tapping the
			// third indicator while slide 0 shows gives index 2 and the right-to-left animation
			// pair.
			RadioButton rbt = (RadioButton) m_pSlideProgressRadioGroup.findViewById(id);
			int index = m_pSlideProgressRadioGroup.indexOfChild(rbt);
			
			// Tapping the indicator of the slide already shown changes nothing.
			if( index != m_pViewFlipper.getDisplayedChild())
			{
				if( index > m_pViewFlipper.getDisplayedChild())
				{
					m_pViewFlipper.setInAnimation(m_pAnimationSwipeInRightToLeft);
					m_pViewFlipper.setOutAnimation(m_pAnimationSwipeOutRightToLeft);
				}
				else
				{
					m_pViewFlipper.setInAnimation(m_pAnimationSwipeInLeftToRight);
					m_pViewFlipper.setOutAnimation(m_pAnimationSwipeOutLeftToRight);
				}
				m_pViewFlipper.setDisplayedChild(index);
				// Keep the swipe position in step with the shown slide
				m_currentPos = index;
			}
			break;
		}
	}
	
}
