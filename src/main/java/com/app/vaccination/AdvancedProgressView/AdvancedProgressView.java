/*
 * Draws a row of vaccination icons, one per Vaccination, inside a RelativeLayout whose progress
 * row and background image come from the inflated layout. onFinishInflate looks up those two
 * children, setMode picks detail or simple drawing, and setVaccination then adds the icons and
 * resizes this view, so it needs inflation done and layout params already set. In detail mode each
 * icon is a drawable found by name from the age and completion state; in simple mode it is an
 * active or inactive dot, with spacers between dots and a background sized to the row. clear
 * removes the added icons but leaves the sizes that were set.
 */
package com.app.vaccination.AdvancedProgressView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AdvancedProgressView extends RelativeLayout {

	/**
	 * Icon size in pixels at medium density; setVaccination scales it by the screen density, and
	 * any density not named in its switch keeps these values.
	 */
	private static int 		MDPI_HEIGHT					  = 55;
	private static int 		MDPI_WIDTH 					  = 34;

	/**
	 * Sizes for simple mode, also in medium-density pixels: the square dot, the margin kept at
	 * each end of the row, and the gap between dots.
	 */
	private static int 		SIMPLE_ICON_MDPI_SIZE 		  = 18;
	private static int 		SIMPLE_TAIL_WIDTH 			  =  5;
	private static int 		SIMPLE_SPACING 			  	  =  2;
	
	/**
	 * Values for setMode; any other value makes setVaccination add nothing.
	 */
	public static int ADVANCED_PROGRESS_VIEW_SIMPLE_MODE = 0;
	public static int ADVANCED_PROGRESS_VIEW_DETAIL_MODE = 1;
	
	
	private ImageView 		m_pBackgroundImageView;
	private LinearLayout 	m_pProgressLayout;
	/**
	 * Detail mode is used unless setMode is called before setVaccination.
	 */
	private int				m_nMode								= ADVANCED_PROGRESS_VIEW_DETAIL_MODE;
	
	private Context			m_pContext;


	public AdvancedProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Context
		m_pContext = context;
	}
	
	/**
	 * Both children must exist in the inflated layout, since setVaccination and clear dereference
	 * them directly.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Initialise components
	   	m_pProgressLayout  = (LinearLayout) findViewById(R.id.AdvancedProgressViewProgressLinearLayout);
	   	m_pBackgroundImageView = (ImageView) findViewById(R.id.AdvancedProgressViewBackgroundImageView);
	}
	
	public void setMode(int mode)
	{
		m_nMode = mode;
	}
	
	/** Set the progression of the vaccination
	 * 
	 * @param arrVacc
	 */
	@SuppressWarnings("rawtypes")
	public void setVaccination(ArrayList<Vaccination> arrVacc)
	{
		// Running pixel width of the added icons, used to size this view once the loop ends.
		int cur_width = 0;
		if( m_nMode == ADVANCED_PROGRESS_VIEW_DETAIL_MODE)
		{
			for(Vaccination tempVacc : arrVacc)
			{
				final ImageView imageView = new ImageView(m_pContext);
				int height = MDPI_HEIGHT;
				int width = MDPI_WIDTH;
				
				DisplayMetrics metrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) m_pContext.getSystemService(Context.WINDOW_SERVICE);
		        wm.getDefaultDisplay().getMetrics(metrics);
		        // Only high, extra-high and low densities are scaled, and the double result is cut
		        // to int, so at high density 55 by 34 becomes 82 by 51 and at low density 41 by
		        // 25.
		        switch (metrics.densityDpi)
		        {
		            case DisplayMetrics.DENSITY_HIGH:	//HDPI
		                height *=1.5;
		                width *=1.5;
		            	break;
		                
		            case DisplayMetrics.DENSITY_XHIGH:	//XHDPI
		                height *=2;
		                width *=2;
		            	break;
		                
		            case DisplayMetrics.DENSITY_LOW:	//LDPI
		                height *= 0.75;
		                width *= 0.75;
		            	break;
		        }
		        
		        cur_width += width;
				
				imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				String resName;
				// An age of -1 uses the zero-month drawable; for example age 6 and completed gives
				// the name vaccination_6_month_active.
				if (tempVacc.getAge() == -1)
				{
					resName = "vaccination_0_month_";
				}
				else
				{
					resName = "vaccination_"+Integer.toString(tempVacc.getAge())+"_month_";
				}
				if (tempVacc.isCompleted() == true)
				{
					resName = resName+"active";
				}
				else
				{
					resName = resName+"not_active";
				}
				
				try
				{
					// The name becomes an id by reading the public static field of that name on
					// R.drawable; a missing name throws, the trace is printed, and that icon is
					// not added though its width stays counted.
					Class res = R.drawable.class;
					Field field;

					field = res.getField(resName);
					int drawableId = field.getInt(null);
					
					imageView.setImageResource(drawableId);
				    m_pProgressLayout.addView(imageView);
				    m_pProgressLayout.setGravity(Gravity.CENTER);
				}
				catch (Exception e)
				    {
				        e.printStackTrace();
				    }
			}

	        // Main layout params
	        ViewGroup.LayoutParams mainLayoutParams = this.getLayoutParams();
	        // These params are changed in place on the object the view already holds, giving 10
	        // pixels beyond the icons' total width.
	        mainLayoutParams.height = LayoutParams.WRAP_CONTENT;
	        mainLayoutParams.width = cur_width + 10;
		}
		else if (m_nMode == ADVANCED_PROGRESS_VIEW_SIMPLE_MODE)
		{
			// Icon size
			int height = SIMPLE_ICON_MDPI_SIZE;
			int width  = SIMPLE_ICON_MDPI_SIZE;
			
			// Tail and spacing size
			int tailWidth = SIMPLE_TAIL_WIDTH;
			int spacing   = SIMPLE_SPACING;
			
			DisplayMetrics metrics = new DisplayMetrics();
	        WindowManager wm = (WindowManager) m_pContext.getSystemService(Context.WINDOW_SERVICE);
	        wm.getDefaultDisplay().getMetrics(metrics);
	        switch (metrics.densityDpi)
	        {
	            case DisplayMetrics.DENSITY_HIGH:	//HDPI
	                // Here spacing doubles at high density, unlike the other sizes; truncation
	                // gives dot 27, tail 7 and gap 4 at high density, and dot 13, tail 3 and gap 1
	                // at low density.
	                height 		*= 1.5;
	                width  		*= 1.5;
	                tailWidth 	*= 1.5;
	                spacing 	*= 2;
	            	break;
	                
	            case DisplayMetrics.DENSITY_XHIGH:	//XHDPI
	                height 		*= 2;
	                width  		*= 2;
	                tailWidth 	*= 2;
	                spacing 	*= 2;
	            	break;
	                
	            case DisplayMetrics.DENSITY_LOW:	//LDPI
	                height 		*= 0.75;
	                width  		*= 0.75;
	                tailWidth 	*= 0.75;
	                spacing 	*= 0.75;
	            	break;
	        }
	        
	        // Main layout params
	        this.setPadding(0, 0, 0, 0);
	        // Progress layout params
	        LayoutParams progressParams = new LayoutParams(m_pProgressLayout.getLayoutParams());
	        // The new params start from the row's current width and height and add the tail width
	        // as left and right margins.
	        progressParams.setMargins(tailWidth, 0, tailWidth, 0);
	        m_pProgressLayout.setLayoutParams(progressParams);
	        m_pProgressLayout.setGravity(Gravity.CENTER);
	        
	        for(Vaccination tempVacc : arrVacc)
	        {
	        	ImageView imageView = new ImageView(m_pContext);
	        	// Width is counted for every entry, including the ages below that get no dot.
	        	cur_width += width;
	        	
	        	imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	        	
	        	// Ages 30, 42 and 54 months get no dot
	        	if ( tempVacc.getAge() != 30 && tempVacc.getAge() != 42 && tempVacc.getAge() != 54 )
	        	{
					if ( tempVacc.isCompleted() == true)
					{ imageView.setImageResource(R.drawable.vaccination_simple_dot_active); }
					else
					{ imageView.setImageResource(R.drawable.vaccination_simple_dot_not_active); }
					
					// Adding the image to the current view
				    m_pProgressLayout.addView(imageView);
				    
				    // Add a space (Not at the end)
				    if( arrVacc.indexOf(tempVacc) != arrVacc.size()-1)
				    {
				    	// Spacers follow each shown dot except the final list entry; the position
				    	// test uses indexOf, which matches by equals and returns the first equal
				    	// entry.
				    	View spaceView = new View(this.getContext());
				    	LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(spacing, 0);
				    	spaceView.setLayoutParams(spaceParams);
				    	m_pProgressLayout.addView(spaceView);
				    	
				    	// Width fixing
				    	cur_width += spacing;
				    }
				}
	        	
	        }
	        
	        // Width fixing
	        cur_width += tailWidth;
	        
	        // Background layout params
	        LayoutParams backgroundParams = new LayoutParams(cur_width, LayoutParams.WRAP_CONTENT);
	        // The background spans the counted width and is centred in this view instead of pinned
	        // to the top.
	        backgroundParams.setMargins(0, 0, 0, 0);
	        // A value of 0 for ALIGN_PARENT_TOP removes that rule.
	        backgroundParams.addRule(ALIGN_PARENT_TOP, 0);
	        backgroundParams.addRule(CENTER_IN_PARENT, TRUE);
	        m_pBackgroundImageView.setLayoutParams(backgroundParams);
	        
	        // Main layout params
	        ViewGroup.LayoutParams mainLayoutParams = this.getLayoutParams();
	        // This view becomes as tall as one dot and as wide as the counted total.
	        mainLayoutParams.height = height;
	        mainLayoutParams.width = cur_width;
	        this.setLayoutParams(mainLayoutParams);
		}
	}
	
	/**
	 * Only the icons and spacers go; widths and margins set by setVaccination remain, and without
	 * this call a second setVaccination adds its icons after the old ones.
	 */
	public void clear()
	{
		m_pProgressLayout.removeAllViews();
	}
	
}
