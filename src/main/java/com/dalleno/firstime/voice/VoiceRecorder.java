/*
 * Coordinates voice recording and playback. startRecording spawns a RecordThread, whose messages
 * go through RecorderHandler to show and update a small floating popup with the mic level and a
 * timer. When recording ends, a clip under a second shows a too-short notice and is dismissed two
 * seconds later. Longer clips dismiss the popup and send message 2 to the result handler. Playback
 * uses one MediaPlayer, whose position ProgressUpdater polls. The recording thread and the helper
 * classes share state through package-private fields.
 */
package com.dalleno.firstime.voice;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.AppConfig;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VoiceRecorder {
	
	/**
	 * After release() this is null, so playback methods must not be used again.
	 */
	public MediaPlayer player = new MediaPlayer();
	
	/**
	 * The last playback position in ms, written by ProgressUpdater.
	 */
	int currentPosition;

	RecordListener listener;
	
	/** 录音最大时间*/
	public int maxDuration = 60*1000;
	
	/** 录音保存目录*/
	public String saveDir = "known_amr";
	
	/** 录音文件命名前缀*/
	public String filePrefix = "voice";
	
	/**
	 * Volatile so that RecordThread's polling loop sees a change made on another thread.
	 */
	private volatile boolean recording = false;
	private boolean playing = false;
	private String filePath  = "";

	/**
	 * Milliseconds between the start of recording and stop, written by RecordThread.
	 */
	long recordedDuration = 0;
	
	/**
	 * Receives message 2 when a recording of at least a second finishes; it must be set before
	 * that happens.
	 */
	private Handler resultHandler; 
	
	Context context = null;
	/**
	 * Set by markCancelling and cleared by startRecording or setCancelling(false); the level and
	 * timer updates skip while it is set.
	 */
	boolean cancelling = false;
	RelativeLayout popupLayout = null;
	private Animation showAnimation = null;
	private Animation hideAnimation = null;
	WindowManager windowManager = null;
	
	long recordStartTime = 0;

	/**
	 * Together with popupLayout, this guards addView so the popup window is added at most once
	 * until DismissAnimationListener clears both.
	 */
	boolean popupShown = false;
	
	public VoiceRecorder(Context context){
		this.context  = context;
		windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		initMicIcons();
	}
	
	private int[] micIcons = null;
	
	private void initMicIcons(){
    	// Indexed by mic level 0 to 3.
    	micIcons = new int[]{
    			R.drawable.voice_microphone_1,
    			 R.drawable.voice_microphone_2,
    			 R.drawable.voice_microphone_3,
    			 R.drawable.voice_microphone_4 };
	}
	 
	/**
	 * Literal "00:" prefix, so only minutes and seconds of a millisecond value are shown; in UTC,
	 * so no zone offset is added.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("00:mm:ss");
	
	/**
	 * level is expected in 0 to 3; values of 3 or more show the fourth icon, and values below 0 are
	 * ignored.
	 */
	void updateMicLevel(int level){
		// Skipped while cancelling so that the trash icon set by markCancelling stays.
		if (cancelling) {
            return;
        }
        if (popupLayout == null ) return;

        ImageView imageView= (ImageView) popupLayout.findViewById(R.id.chat_record_ani);
        if( level >= 0 && level < this.micIcons.length){
        	imageView.setImageResource(micIcons[level]);
        }
        
        if( level >= 3 ){
        	imageView.setImageResource(micIcons[3]);
        }
        popupLayout.invalidate();
	}
	
	/**
	 * Built during construction, so the constructing thread must have a Looper for the Handler's
	 * default constructor.
	 */
	Handler handler = new RecorderHandler(this);
	
	/**
	 * One shared instance, which ProgressUpdater reposts to continue its polling.
	 */
	Runnable progressUpdater = new ProgressUpdater(this);
	
	public void setResultHandler(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}
	
	public void setListener(RecordListener listener){
		this.listener = listener;
	}
	
	public void setFilePath(String path){
		filePath  = path;
	}
	
	public void setRecording(boolean recording){
		this.recording = recording;
	}
	
	public boolean isRecording(){
		return this.recording;
	}
	
	public void setPlaying(boolean playing){
		this.playing = playing;
	}
	
	public boolean isPlaying(){
		return this.playing;
	}
	
	public String getFilePath(){
		return filePath ;
	}
	
	public void setCancelling(boolean cancelling){
		this.cancelling = cancelling;
		// Only clearing the flag updates the view: the title and the lowest mic icon come back.
		if( !this.cancelling ){
			if(popupLayout != null){
				TextView titleView = (TextView)this.popupLayout.findViewById(R.id.chat_voice_title);
				titleView.setText(R.string.voice_chat_title);
				this.popupLayout.invalidate();
				updateMicLevel(0);
			}
		}
	}
	
    public void startRecording() {
        // The recording flag is not set here; the caller must set it first, or the thread records
        // nothing.
        cancelling = false;
        new RecordThread(this).start();
    }
	
	public long getRecordedDuration(){
		return recordedDuration;
	}

	public void markCancelling(){
		// Shows the trash icon and cancel text; the flag then makes later level and timer updates
		// skip so this view stays.
		this.cancelling = true;
        if (popupLayout != null) {
        	ImageView imageView= (ImageView) popupLayout.findViewById(R.id.chat_record_ani);
        	TextView titleView = (TextView)this.popupLayout.findViewById(R.id.chat_voice_title);
			titleView.setText(R.string.voice_chat_text);
            imageView.setImageResource(R.drawable.voice_trash_icon);
        }
	}
	
	public boolean isCancelling(){
		return cancelling;
	}
	
	final void showTimer(int time, boolean countDown){
		if (cancelling) return;
        if (popupLayout == null) return;

        TextView tvTime = (TextView)popupLayout.findViewById(R.id.chat_voice_text);
        // A countdown shows whole seconds through the string resource; otherwise time is elapsed
        // ms.
        if (countDown) {
            tvTime.setText(context.getString(R.string.voice_second_to_finish, time));
        } else {
            // With the UTC format, 75000 ms becomes 00:01:15.
            String text = timeFormat.format(time);
            tvTime.setText(text);
        }
        popupLayout.invalidate();
	}
	
    final void requestDismiss() {
        // Goes through the handler so that dismissal runs on the handler's thread even when it is
        // called from RecordThread.
        handler.sendMessage(handler.obtainMessage(HANDLE_DISMISS_REQUEST));
    }

    final void finishRecording() {
        // Duration is in milliseconds; under a second is too short.
        if (recordedDuration < 0) return;

        // Too short: shows the notice and schedules dismissal after 2000 ms; the result handler is
        // not notified.
        if (recordedDuration < 1000) {
            if (popupLayout != null) {
            	ImageView imageView= (ImageView) popupLayout.findViewById(R.id.chat_record_ani);
                TextView tvTime = (TextView)popupLayout.findViewById(R.id.chat_voice_text);

                imageView.setImageResource(R.drawable.voice_chat_short_mic);
                tvTime.setTextSize(16);
                imageView.setAlpha(255);
                tvTime.setText(R.string.voice_chat_too_short);

                popupLayout.invalidate();
                handler.postDelayed(new DismissPopupRunnable(this),2000);
            }
        } else {
            // Long enough: the popup closes and the result handler gets message 2.
            dismissPopup();
            notifyFinished();
        }
    }

    final void dismissPopup() {
        if (windowManager == null || popupLayout == null) return;

        // With a duration of 0, DismissAnimationListener removes the popup as soon as the
        // animation runs.
        hideAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        hideAnimation.setDuration(0);

        hideAnimation.setAnimationListener(new DismissAnimationListener(this));
        // Runs on the inflated child view; the removal itself happens in the listener.
        popupLayout.getChildAt(0).startAnimation(hideAnimation);
    }

    final void resetViews() {
        popupLayout = null;
        showAnimation = null;
        hideAnimation = null;
    }
    
	private void notifyFinished(){
		resultHandler.sendEmptyMessage(2);
	}
	
    private void showPopup(View view) {
        // Returns if a popup already exists, so a second show is ignored.
        if (popupLayout != null || view == null) return;

        popupLayout = new RelativeLayout(context);
        popupLayout.addView(view, -1, -1);

        showAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.2f);

        // A 120 dp square; on a density 2.0 screen this is 240 px.
        final int popupSize = (int) DeviceUtils.dpToPx(context, 120);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.windowAnimations = android.R.style.Animation_Toast;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	params.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
        
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so touches outside the popup reach the windows behind
        // it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = popupSize;
        params.height = popupSize;
        // Centres the popup horizontally; screenWidth 1080 and popupSize 240 give x 420. y places
        // it one popup height below the top.
        params.x = (AppConfig.screenWidth - popupSize) / 2;
        params.y = popupSize;
        showAnimation.setDuration(100);

        if( windowManager != null && !popupShown ){
        	windowManager.addView(popupLayout, params);
        	popupShown = true;
        }

    }
    
    void handleError(Exception e) {
        // Clearing the flag ends RecordThread's loop; the UI work goes through the handler because
        // this may run on that thread.
        setRecording(false);
        requestDismiss();
        showBusyToast();
        e.printStackTrace();
	}

	private void showBusyToast() {
		handler.sendMessage(handler.obtainMessage(SHOW_BUSY_TOAST));
	}
	
	public void showRecordingView() {
		// Checked again on the handler's thread, so a stop made before this message arrives shows
		// no popup.
		if (isRecording()) {// 如果录音正在进行
			View view = LayoutInflater.from(context).inflate(R.layout.voice_chat, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.chat_record_ani);
			imageView.setImageResource(R.drawable.voice_chat_mic);
			// Fades the mic icon in from 0.2 to full opacity over one second.
			Animation alpAnimation = new AlphaAnimation(0.2f, 1.0f);
			alpAnimation.setDuration(1000);
			imageView.setAnimation(alpAnimation);
			alpAnimation.start();
			showPopup(view);
		}
	}
	
	public void play(){
		try{
			// reset() lets the one player be reused for each play. On any exception the rest is
			// skipped, so no progress updates start.
			player.reset();
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
			player.setDataSource(getFilePath());
			player.prepare();
			player.start();
			startProgressUpdates();
		}catch (Exception e) {
		}
	}
	
	public void pause(){
		try{
			player.pause();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}
	
	public void release(){
		try{
			// stop() throws IllegalStateException in states where stopping is not allowed; that is
			// caught, so release always runs.
			player.stop();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
		player.release();
		player = null;
	}
	
	public void startProgressUpdates(){
		// The first update runs as soon as possible, and ProgressUpdater then reposts while
		// playing.
		handler.post(progressUpdater);
	}

	/**
	 * Handled by RecorderHandler alongside RecordThread's codes 0, 2, 3, 5 and 6.
	 */
	static final int SHOW_BUSY_TOAST = 4;
	static final int HANDLE_DISMISS_REQUEST = 1;
	
}
