/*
 * Records microphone audio to an AAC file on a background thread. record() picks a unique file
 * path, asks the handler to show the popup, and starts MediaRecorder. It then blocks in
 * monitorAmplitude, which keeps sending mic levels, elapsed time and a final countdown to the
 * recorder's handler until the recording flag is cleared or time runs out. Afterwards the recorder
 * is stopped and either a dismiss request or a finish message is sent. Any failure goes to
 * handleError, and the finally block releases the recorder in every case.
 */
package com.dalleno.firstime.voice;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;

import com.dalleno.firstime.R;
import com.dalleno.firstime.common.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * 录音子线程
 */
public class RecordThread extends Thread {
	
    final VoiceRecorder voiceRecorder;
    MediaRecorder recorder = null;

    public RecordThread(VoiceRecorder voiceRecorder) {
        this.voiceRecorder = voiceRecorder;
    }
    
    /**
     * 设置文件保存路径
     */
    private void saveFile(){
        // The path is stored on voiceRecorder before recording starts; setOutputFile and
        // stopAndNotify both read it back from there.
        String directory = getDirectory(voiceRecorder.saveDir);
        String fileName = uniqueFileName(".aac",voiceRecorder.filePrefix);
        File file = new File(directory, fileName);
        voiceRecorder.setFilePath(file.getAbsolutePath());
    }

    /**
     * Takes six samples 167 ms apart in each outer pass, about 1002 ms. A level is sent only when
     * it changes, and after each pass either the countdown or the elapsed time is sent.
     */
    private void monitorAmplitude() {
        try {
            voiceRecorder.recordStartTime = System.currentTimeMillis();
            
            // Raw amplitude readings are divided by this resource value to give mic levels.
            int conversionNumber = voiceRecorder.context.getResources().getInteger(R.integer.volume_conversion_number);

            // The starting value is the raw reading, not divided, so any later scaled reading that
            // differs from it is sent.
            int amplitude = recorder.getMaxAmplitude();
            int remainTime = 0;
            
            while(voiceRecorder.isRecording()){
            	for(int i=0;i<6;i++){
            		sleep(167);
                	int newAmplitude = recorder.getMaxAmplitude() / conversionNumber;
                	if (amplitude != newAmplitude) { 
                        amplitude = newAmplitude;
                        voiceRecorder.handler.sendMessage(voiceRecorder.handler.obtainMessage(HANDLE_RECORDING_PROGRESS, amplitude));
                    }
                	
                	//录音倒计时
                	remainTime = voiceRecorder.maxDuration-(int)(System.currentTimeMillis()-voiceRecorder.recordStartTime);
                	
                	// Leaves the inner loop at once, so a stop or a timeout is handled without
                	// finishing the six samples.
                	if( !voiceRecorder.isRecording() || remainTime <= 0 ) break;
            	}
            	
            	// remainTime is in milliseconds: the last 10 seconds count down in whole seconds,
            	// e.g. remainTime 9500 sends 10.
            	if (remainTime/1000+1 <= 10) {
            		voiceRecorder.handler.sendMessage(voiceRecorder.handler.obtainMessage(HANDLE_RECORDING_COUNT_DOWN, remainTime/1000+1));
                }else{
                	// Elapsed milliseconds, which the recorder formats as minutes and seconds.
                	int duration = (int)(System.currentTimeMillis() - voiceRecorder.recordStartTime);
                	voiceRecorder.handler.sendMessage(voiceRecorder.handler.obtainMessage(HANDLE_RECORDING_TIME, duration));
                }
            	
            	// On timeout the flag is cleared, which ends the outer loop.
            	if( remainTime <= 0 ){
            		voiceRecorder.setRecording(false);
            	}
            }
        } catch (InterruptedException e) {
            voiceRecorder.handleError(e);
        }
    }
    
    private void stopRecorder(){
        if (recorder != null) {
        	// The duration is taken before stop(), and finishRecording later uses it to reject
        	// clips under a second.
        	voiceRecorder.recordedDuration = System.currentTimeMillis() - voiceRecorder.recordStartTime;
            recorder.stop();
            recorder.release();
            // Nulling the field keeps the finally block in record from releasing it a second time.
            recorder = null;
        }
    }
    
    private void stopAndNotify(){
    	// When playback is on or no path is set, the popup is only dismissed. Otherwise the
    	// handler decides between dismissing (if cancelling) and finishing.
    	if(voiceRecorder.isPlaying() || voiceRecorder.getFilePath()==null){
    		voiceRecorder.requestDismiss();
		} else {
			voiceRecorder.handler.sendMessage(voiceRecorder.handler.obtainMessage(HANDLE_FINISH_RECORDING));
        }
    }
    
    public String getDirectory(String subdir) {
		// Prefers the app's external files directory. When that is null, it uses
		// AppConfig.appRootDir plus subdir, creating the missing parents. The result is never
		// null.
		File dir = voiceRecorder.context.getExternalFilesDir(subdir);
		String path = "";
		if(dir != null){
			if(!dir.exists()){
				dir.mkdir();
			}
			path = dir.getAbsolutePath();
		}else{
			File localDir = new File(AppConfig.appRootDir+"/"+subdir);
			if(!localDir.exists()){
				localDir.mkdirs();
			}
			path = localDir.getAbsolutePath();
		}
		return path;
	}
    
    /**
	 * 生成一个随机数字表示的唯一文件名
	 */
	public String uniqueFileName(String fileExt, String prefix) {
		// serial is in 0 to 999999; prefix voice with ext .aac gives names like voice_123456_.aac.
		int serial = (int) (Math.random() * 1000000);
		String result = prefix + "_" + serial + "_" + fileExt;
		// Checks in the directory the file is saved to.
		while (new File(getDirectory(voiceRecorder.saveDir), result).exists()) {
			// On a name clash, serial steps up by one until no such file exists.
			serial++;
			result = prefix + "_" + serial + "_" + fileExt;
		}
		
		return result;
	}

    /**
     * Runs on this thread and blocks until recording ends. Every exception is sent to handleError,
     * which clears the flag, requests dismissal and shows the busy toast.
     */
    @SuppressLint("NewApi") public synchronized void record(){
    	try {
			saveFile();
			
		    voiceRecorder.handler.sendEmptyMessage(SHOW_RECORDING_VIEW);
	    	
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置音频采集方式
			// MediaRecorder needs this order: source, output format, encoder and file, then
			// prepare and start. Any other order throws IllegalStateException.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);//设置录音的输出格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);  //设置音频的编码格式
			// 32 kbit/s, enough for speech.
			recorder.setAudioEncodingBitRate(32000);
			recorder.setOutputFile(voiceRecorder.getFilePath()); //设置录音文件的输出路径
			// A hard 60000 ms limit on the recorder itself, separate from the maxDuration
			// countdown in monitorAmplitude.
			recorder.setMaxDuration(60000);
			recorder.prepare(); // 准备工作
			recorder.start(); // 开始录制
			// Level 0 starts the popup at the lowest mic icon.
			voiceRecorder.handler.sendMessage(voiceRecorder.handler.obtainMessage(HANDLE_RECORDING_PROGRESS,0));

			monitorAmplitude();
			stopRecorder();
			stopAndNotify();
		} catch (IllegalStateException e) {
        	voiceRecorder.handleError(e);
        } catch (IOException e) {
        	voiceRecorder.handleError(e);
        }catch (RuntimeException e) {
        	voiceRecorder.handleError(e);
        }catch (Exception e) {
        	voiceRecorder.handleError(e);
        } finally {
        	// Releases the recorder when an exception skipped stopRecorder.
        	if (recorder != null) {
        		recorder.release();
        		recorder = null;
            }
        }
    }
    
	
	public void run() {
		super.run();
		// Records only if the recording flag was set before the thread started; otherwise the
		// thread ends at once.
		if(voiceRecorder.isRecording()){
			record();
		}
	}
    
    synchronized public void start(){
    	super.start();
    }

	/**
	 * Message codes handled by RecorderHandler; they must differ from VoiceRecorder's codes 1 and
	 * 4.
	 */
	static final int HANDLE_RECORDING_PROGRESS = 2;
	static final int HANDLE_FINISH_RECORDING = 5;
	static final int HANDLE_RECORDING_COUNT_DOWN = 3;
	
	static final int SHOW_RECORDING_VIEW = 0;
	
	static final int HANDLE_RECORDING_TIME = 6;
	
}
