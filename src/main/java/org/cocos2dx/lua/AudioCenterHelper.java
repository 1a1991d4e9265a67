/*
 * Records microphone audio to AAC files and plays recorded or downloaded audio. A caller sets the
 * output path with setDir and then setRecorderId, and brackets a recording with startAudioRecorder
 * and stopAudioRecorder. The stop call returns the path only if the recording lasted more than one
 * second, and otherwise returns "Null". On Android O and later, playAudioRecorder treats its
 * argument as a URL, downloads it into a reused cache file and plays it through playRecord. On
 * older versions it streams the path directly. Every playing MediaPlayer is kept newest-first in
 * players, so stopAudioPlayer can stop them all.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class AudioCenterHelper{
	/**
	 * Held between start and stop calls; set back to null after a failed start or after any stop
	 * attempt.
	 */
	MediaRecorder mRecorder = null;
	MediaPlayer mMediaPlayer = null;
	private VoAAC mVoAcc = null;
	private Context pContext;
	private int mDefaultSampleRateInHz = 44100;
	String recordUrl;
	/**
	 * Cycles from 0 to 20, so downloads reuse at most 21 cache files named 0.aac to 20.aac.
	 */
	private int recordId = 0;
	private int sdkVersion = 0;
	/**
	 * Players that are currently playing, newest at index 0; completion listeners remove finished
	 * ones.
	 */
	private ArrayList<MediaPlayer> players;
	
	public AudioCenterHelper(){
		sdkVersion = Build.VERSION.SDK_INT;
		// The cache folder is only needed on the O-and-later download path, so it is only created
		// there.
		if(sdkVersion>=Build.VERSION_CODES.O){
			String dirPath=Environment.getExternalStorageDirectory()+"/talvomex";
			File dir = new File(dirPath);
			if(!dir.exists()){
				dir.mkdirs();
			}
		}
		if(players==null){
			players = new ArrayList<MediaPlayer>();
		}
	}	
	public void setDir(String dir){
		recordUrl=dir;
		Log.w("ss",recordUrl);
	}
	/**
	 * Appends to the current recordUrl, so setDir must be called first each time. For example, dir
	 * "/a" and id 5 give "/a/5.aac".
	 */
	public void setRecorderId(int tempId){
		recordUrl=recordUrl+"/"+tempId+".aac";
	}
	/**
	 * Start and stop times in seconds, used to measure how long a recording lasted.
	 */
	int first,second;
	public void startAudioRecorder(){
		try{
			Log.w("Recorder:start", "开始录制");
			// Frees any earlier recorder so that a repeated start does not keep the old one open.
			if(mRecorder != null){
				mRecorder.release();
			}
			mRecorder = new MediaRecorder();
			// MediaRecorder needs this order (source, format, encoder, output file, prepare,
			// start); a different order throws, and the catch then releases the recorder.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);  
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(recordUrl);
            mRecorder.prepare();
            mRecorder.start();
            first=(int) System.currentTimeMillis()/1000;
		}catch (Exception e) {
			e.printStackTrace();
			if(mRecorder != null){
				mRecorder.release();
				mRecorder = null;
			}
		}
	}
	
	public String stopAudioRecorder(){
		Log.w("recordUrl",recordUrl);
		if(recordUrl == null || recordUrl == ""){
			return "Null";
		}
		Log.w("Recorder:stop", "停止录制");
		if(mRecorder != null){
			try{
				mRecorder.stop();
				second=(int) System.currentTimeMillis()/1000;
				// The gap must be over one second. For example, a start at 100 and a stop at 101
				// is too short, but a stop at 102 returns the path. The finally block still
				// releases the recorder before the return completes.
				if ((second-first)>1) {
					Log.w("Recorder:stop", recordUrl);
					return recordUrl;					
				}else {
					Log.w("Recorder","时间太短");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// stop throws when the recording got no data; the recorder is released either way.
				mRecorder.release();
				mRecorder = null;
			}
		}
		return "Null";
	}
	
	public void playAudioRecorder(String path){
		if(sdkVersion>=Build.VERSION_CODES.O){
			String fileName=recordId+".aac";
			downloadSound("talvomex",fileName,path);
			// Wraps from 20 back to 0 after the increment.
			recordId++;
			if(recordId>20){
				recordId = 0;
			}
		}else{
			try{
				Log.w("Recorder:play", path);
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(path);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// Preparation runs asynchronously; playback begins in onPrepared, and the
				// listeners are attached right after this call.
				mMediaPlayer.prepareAsync();
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						Log.e(" mediapalyer test "," start ");
						// Drops the oldest entry from the end before adding at the front, so the
						// list holds at most 31 players.
						if (players.size()>30) {
							players.remove(players.size()-1);
						}
						players.add(0, mp);
						mp.start();
					}
				});
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Walking backwards keeps removals from shifting indices that have not
						// been checked yet.
						for(int i = players.size()-1;i>=0;i--){
							if (players.get(i)==mp) {
								players.remove(i);
							}
						}
						mp.release();
					}
				});
				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						Log.w("mMediaPlayer ","setOnErrorListener");
						// Returning false makes MediaPlayer also call the completion listener,
						// which removes and releases the player.
						return false;
					}
				});
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void playRecord(String path){
		try{
			Log.i("Recorder:play", path);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			// Synchronous prepare, so start can follow immediately on the same thread.
			mMediaPlayer.prepare();
			if (players.size()>30) {
				players.remove(players.size()-1);
			}
			players.add(0, mMediaPlayer);
			Log.i(" mediapalyer test "," start11 ");
			mMediaPlayer.start();
			Log.i(" mediapalyer test "," start22 ");
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					for(int i = players.size()-1;i>=0;i--){
						if (players.get(i)==mp) {
							players.remove(i);
						}
					}
					mp.release();
				}
			});
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        		@Override
        		public boolean onError(MediaPlayer mp, int what, int extra) {
        			Log.w("mMediaPlayer ","setOnErrorListener");
        			return false;
        		}
        	});
		}catch (Exception e) {
			e.printStackTrace();
			if(mMediaPlayer != null){
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
	}
	public void stopAudioPlayer(){
		try{
			// Stops and releases each tracked player in turn.
			for (int i=0; i<players.size(); i++) {
				MediaPlayer player=players.get(i);
				if (player!=null) {
					player.stop();					
					player.release();
				}
			}
			// Completion listeners do not fire after stop, so the players are released here.
			players.clear();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Downloads the sound at urlPath into external storage and plays it
	public void downloadSound(String folderName,String filename,String urlPath){
	    HttpURLConnection conn=null;
	    BufferedInputStream bis=null;
	    BufferedOutputStream bos=null;
	    try{
	        URL url=new URL(urlPath);
	        conn=(HttpURLConnection) url.openConnection();
	        conn.setRequestMethod("GET");
	        conn.setConnectTimeout(6000);
	        // Only a 200 response writes the file and plays it; any other code does nothing.
	        int code=conn.getResponseCode();
	        if (code==HttpURLConnection.HTTP_OK){
	            //文件保存位置  
	            String filePath=Environment.getExternalStorageDirectory()+"/"+folderName+"/"+filename;
	            bos=new BufferedOutputStream(new FileOutputStream(filePath));
	            bis=new BufferedInputStream(conn.getInputStream());
	            // Each chunk is flushed, so every byte is on disk before playRecord opens the
	            // file, even though the stream is only closed in the finally block.
	            byte[] buffer=new byte[32768];
	            int length=0;
	            while(-1!=(length=bis.read(buffer))){
	                bos.write(buffer,0,length);
	                bos.flush();
	            }
	            playRecord(filePath);
	        }
	    }catch (MalformedURLException e){
	        e.printStackTrace();
	    } catch (Exception e){
	        e.printStackTrace();
	    }finally{
	        // Closes the streams and disconnects whether the download succeeded or failed.
	        try{  
	            if(bis!=null){  
	                bis.close();  
	            }  
	            if(bos!=null){  
	                bos.close();  
	            }  
	            if(conn!=null){
	                conn.disconnect();
	            }
	        }catch(IOException e){  
	            e.printStackTrace();  
	        }  
	    }
	}
	
	/**
	 * Creates an empty file, not a directory, at the given path, and returns the File whether or
	 * not creation succeeded.
	 */
	public File createFile(String folderPath){
		File dir = new File(folderPath);
		try {
			dir.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dir;
	}
}
