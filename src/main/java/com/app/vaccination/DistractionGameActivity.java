/*
 * Runs a touch-driven bubble game: a handler loop on the main thread ticks every 50 ms, moving
 * each bubble by its dx/dy, growing it up to its maximum size, bouncing it off the layout edges
 * and dropping popped bubbles. While the screen is held, each tick spawns one bubble at the finger
 * position, which onTouch writes and the loop reads. Once both sound samples report loaded, two
 * starting bubbles appear without a touch and the appear and pop sounds begin to play. onDestroy
 * stops the loop before it releases the sound pool.
 */
package com.app.vaccination;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.vaccination.DistractionGameViews.BubbleView;
import com.app.vaccination.DistractionGameViews.OnBubblePopListener;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;

import java.util.ArrayList;
import java.util.Iterator;

public class DistractionGameActivity extends AnalyticsActivity implements View.OnTouchListener, SoundPool.OnLoadCompleteListener, OnBubblePopListener
{
	/**
	 * Tick interval of the refresh loop, giving 20 ticks per second.
	 */
	private final int 			REFRESH_DELAY_MILLIS 	= 50;
	/**
	 * Once the list reaches 30 bubbles, a spawn tick asks the oldest bubble to pop instead of
	 * adding a new one.
	 */
	private final int 			MAX_BUBBLE_COUNT 		= 30;
	/**
	 * Number of bubbles spawned on their own once sounds are loaded, so the screen is not empty at
	 * start.
	 */
	private final int 			START_BUBBLE_COUNT 		= 2;
	private RelativeLayout		m_pMainLayout 			= null;
	/**
	 * True between an accepted ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL; while
	 * true, every tick spawns a bubble.
	 */
	private boolean 			m_bIsHolded 			= false;
	/**
	 * Last accepted touch position in layout pixels; it starts at 0,0, so starting bubbles appear
	 * at the top-left corner unless the user touched first.
	 */
	private int					m_nCurHoldPosX			= 0;
	private int					m_nCurHoldPosY			= 0;
	private Object				m_pLockPos				= new Object();
	private Object				m_pLockSize				= new Object();
	private Object				m_pLockDelta			= new Object();
	/**
	 * Bubbles on screen in creation order, so index 0 is always the oldest.
	 */
	private ArrayList<BubbleView>	m_pBubblesArray		= new ArrayList<BubbleView>();
	/**
	 * Created with the activity, so it posts to the main thread and the runnable may change views
	 * directly.
	 */
	private Handler 			m_pHandler				= new Handler();
	private SoundPool			m_pSoundPool			= null;
	private boolean				m_bAppearSoundLoaded	= false;
	private boolean				m_bPopSoundLoaded		= false;
	/**
	 * Set only after both samples have loaded; it gates the starting bubbles and all playback.
	 */
	private boolean				m_bSoundLoaded			= false;
	private int					m_nAppearSoundID;
	private int                 m_nPopSoundID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distraction_game);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		m_pMainLayout = (RelativeLayout)findViewById(R.id.DistractionGameLayout);
		m_pMainLayout.setOnTouchListener(this);
		// Starts the refresh loop; the runnable reposts itself on every tick.
		m_pHandler.postDelayed(m_pRefreshRunnable, REFRESH_DELAY_MILLIS);
		
		m_pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	    m_pSoundPool.setOnLoadCompleteListener(this);
	        
	    // Loading is asynchronous: IDs come back at once and completion arrives through
	    // onLoadComplete.
	    m_nPopSoundID=m_pSoundPool.load(this, R.raw.bubble_popping, 1);
	    m_nAppearSoundID=m_pSoundPool.load(this, R.raw.bubble_appearing, 1);
	    
	    AnalyticsWrapper.incBubbleGameUsed();
	}
	
	@Override
	public void onDestroy() 
	{
		// Removing the callback first keeps any later tick from using the pool after it is
		// released and set to null.
		m_pHandler.removeCallbacks(m_pRefreshRunnable);
		
		m_pSoundPool.stop(m_nAppearSoundID);
	    m_pSoundPool.stop(m_nPopSoundID);
	    
	    m_pSoundPool.unload(m_nAppearSoundID);
	    m_pSoundPool.unload(m_nPopSoundID);
	    
	    m_pSoundPool.release();
	    m_pSoundPool = null;
	    
		super.onDestroy();
	}
	
	// Moves and grows the bubbles, spawns new ones while the screen is held, then reschedules itself
	private Runnable m_pRefreshRunnable = new Runnable()
	{
		// Counts starting bubbles spawned so far; it lives in the runnable, so it persists across
		// ticks.
		private int m_nStartBubbleCount = 0;
		@Override
		public void run() 
		{
			synchronized(m_pBubblesArray)
			{
				Iterator<BubbleView> itr = m_pBubblesArray.iterator();
				while(itr.hasNext())
				{
					BubbleView pBubbleView = itr.next();
					
					// A popped bubble leaves both the layout and the list; removing through the
					// iterator avoids a ConcurrentModificationException.
					if(pBubbleView.isPopped())
					{
						m_pMainLayout.removeView(pBubbleView);
						itr.remove();
						continue;
					}
					
					RelativeLayout.LayoutParams params;
					
					synchronized(m_pLockDelta)
					{
						// Growth applies only while the new width stays below the maximum: width
						// 100, delta 6, max 120 gives 106, but at 116 the result 122 fails and the
						// size stays put. Height grows by the same delta.
						if((pBubbleView.getWidth()+pBubbleView.getGrowDeltaPx()) < pBubbleView.getMaxPxSize())
						{
							params = new RelativeLayout.LayoutParams(pBubbleView.getWidth()+pBubbleView.getGrowDeltaPx(), 
														pBubbleView.getHeight()+pBubbleView.getGrowDeltaPx());
						}
						else
						{
							params = new RelativeLayout.LayoutParams(pBubbleView.getWidth(), 
									pBubbleView.getHeight());
						}
					}
					
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					
					//calculate
					
					int maxMarginTop 	= m_pMainLayout.getHeight() - params.height;
					int maxMarginLeft 	= m_pMainLayout.getWidth() - params.width;
					int leftMarg		= pBubbleView.getLeft() + pBubbleView.getDx();
					int topMarg			= pBubbleView.getTop() + pBubbleView.getDy();
					
					// Going past an edge reverses dx and clamps: layout width 500 and bubble 106
					// give a maximum of 394, so left 390 plus dx 8 = 398 is set to 394.
					if(leftMarg>maxMarginLeft || leftMarg<0)
					{
						pBubbleView.changeDxDirection();
						
						if(leftMarg<0)
							leftMarg = 0;
						else
							leftMarg = maxMarginLeft;
					}
					
					if(topMarg>maxMarginTop || topMarg<0)
					{
						pBubbleView.changeDyDirection();
						
						if(topMarg<0)
							topMarg = 0;
						else
							topMarg = maxMarginTop;
					}
					
					params.leftMargin = leftMarg;
					params.topMargin = topMarg;
					
					pBubbleView.setLayoutParams(params);
					
				}
		
				// Spawns while held, or while fewer than two starting bubbles exist and sounds are
				// loaded; a held tick also advances the starting count.
				if(m_bIsHolded==true || (m_nStartBubbleCount<START_BUBBLE_COUNT && m_bSoundLoaded))
				{
					if(m_nStartBubbleCount<START_BUBBLE_COUNT) ++m_nStartBubbleCount;
		
					if(m_pBubblesArray.size() > (MAX_BUBBLE_COUNT-1))
					{
						m_pBubblesArray.get(0).popIt();
					}
					else
					{
						BubbleView pBubbleView = new BubbleView(DistractionGameActivity.this);
						
						// Clamps the spawn point so a bubble of creation size fits inside the
						// right and bottom edges; onTouch only stores positive coordinates.
						int maxMarginTop 	= m_pMainLayout.getHeight() - pBubbleView.getCreationPxSize();
						int maxMarginLeft 	= m_pMainLayout.getWidth() - pBubbleView.getCreationPxSize();

						int leftMarg		= 0;
						int topMarg			= 0;
						synchronized(m_pLockPos)
						{
							leftMarg	= m_nCurHoldPosX<=maxMarginLeft ? m_nCurHoldPosX : maxMarginLeft;
							topMarg		= m_nCurHoldPosY<=maxMarginTop ? m_nCurHoldPosY : maxMarginTop;
						}
						
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
						
						synchronized(m_pLockSize)
						{
							params.height	= pBubbleView.getCreationPxSize();
							params.width 	= pBubbleView.getCreationPxSize();
						}
						
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						
						params.setMargins(leftMarg, topMarg, 0, 0);
						
						
						synchronized(m_pBubblesArray)
						{
							if(m_bSoundLoaded)
							{
								AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
								// Plays at the music stream's current level as a fraction, for
								// example 9 of 15 gives 0.6.
								float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
								float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
								float volume = actualVolume / maxVolume;
							    	
								// Priority 1, no loop, normal rate.
								m_pSoundPool.play(m_nAppearSoundID, volume, volume, 1, 0, 1.0f);
							}
								
							
		
							pBubbleView.setLayoutParams(params);
							pBubbleView.setOnBubblePopListener(DistractionGameActivity.this);
								
							m_pBubblesArray.add(pBubbleView);
							m_pMainLayout.addView(pBubbleView);
						}
					}
				}
		
				// Reschedules itself every REFRESH_DELAY_MILLIS (50 ms), so the loop keeps
				// running until onDestroy removes the callback.
				m_pHandler.postDelayed(m_pRefreshRunnable, REFRESH_DELAY_MILLIS);
			}
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning true for the layout keeps later MOVE and UP events coming to this listener.
		if(v==m_pMainLayout)
		{
			int action = event.getActionMasked();
			if(m_bIsHolded==false && action==MotionEvent.ACTION_DOWN)
			{
				int x = (int)event.getX(0);
				int y = (int)event.getY(0);
				
				// Only the first pointer is read, and a coordinate of 0 is ignored.
				if(x>0 && y>0)
				{
					synchronized(m_pLockPos)
					{
						m_nCurHoldPosX = x;
						m_nCurHoldPosY = y;
					}
					
					m_bIsHolded = true;
				}
			}
			
			if(action==MotionEvent.ACTION_MOVE)
			{
				int x = (int)event.getX(0);
				int y = (int)event.getY(0);
				
				if(x>0 && y>0)
				{
					synchronized(m_pLockPos)
					{
						m_nCurHoldPosX = x;
						m_nCurHoldPosY = y;
					}
				}
			}
			
			if(action==MotionEvent.ACTION_UP || action==MotionEvent.ACTION_CANCEL)
			{
				m_bIsHolded = false;
			}
			
			return true;
		}
		
		
		return false;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) 
	{
		// The status argument is not checked, so each completion marks its sample as loaded.
		if(sampleId==m_nAppearSoundID) m_bAppearSoundLoaded=true;
    	if(sampleId==m_nPopSoundID) m_bPopSoundLoaded=true;
    		
    	if(m_bPopSoundLoaded && m_bAppearSoundLoaded)
    	{
    		m_bSoundLoaded=true;
    	}	
	}

	@Override
	public void onBubblePop(BubbleView bubbleView) 
	{
		if(m_bSoundLoaded)
		{
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			
			m_pSoundPool.play(m_nPopSoundID, volume, volume, 1, 0, 1.0f);
		}
	}
}
