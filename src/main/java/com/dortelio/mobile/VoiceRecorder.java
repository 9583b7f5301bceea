/*
 * Records microphone audio to AMR narrow-band files named by timestamp in a directory under
 * external storage and hands recordings to callers as Base64 text. startRecording configures and
 * prepares a MediaRecorder, then defers start() to the main thread through RecordStartTask;
 * stopRecording stops and releases it and returns the file's contents. getAmplitudeLevel turns the
 * recorder's peak amplitude into a level from 0 to 4, and onError resets a recorder after a
 * failure.
 */
package com.dortelio.mobile;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CordovaActivity;

@SuppressLint("NewApi")
public class VoiceRecorder extends PhoneStateListener implements MediaRecorder.OnErrorListener {
    private String recordDir = Environment.getExternalStorageDirectory().toString();
    MediaRecorder recorder = null;
    private String recordPath = "";
    private CordovaActivity activity;

    public VoiceRecorder(CordovaActivity activity){
        // Creates the recording directory, including missing parents, once per instance.
        File dir = new File(recordDir + activity.getString(R.string.app_record_path));
        if(! dir.exists()){
            dir.mkdirs();
        }
        this.activity = activity;
    }

    @SuppressLint("SdCardPath") public String startRecording(){
        // The timestamp has one-second resolution, so two recordings started within the same
        // second get the same path.
        recordPath = recordDir + activity.getString(R.string.app_record_path) + "/" + formatDate("yyyyMMddHHmmss", new Date()) + ".amr";
        if( recorder == null){
            recorder = new MediaRecorder();
            recorder.setOnErrorListener(this);
        }
        else {
            // An existing recorder is reset to its idle state so it can be configured again; a new
            // one gets this object as its error listener.
            recorder.reset();
        }
        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, then prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //从麦克风采集
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recordPath);
        try {
            recorder.prepare();
            // start() runs later on the main thread, so the path is returned before recording has
            // actually begun.
            new RecordStartTask(this).execute();
            return recordPath;
        } catch (IllegalStateException e) {
            Log.e("录音失败","prepare() failed");
        } catch (IOException e) {
            Log.e("录音失败","prepare() failed");
        }
        // Null tells the caller that prepare failed.
        return null;
    }

    /**
     * Reads the whole file into memory and returns null if it is missing or a read fails;
     * Base64.DEFAULT breaks the output into lines of 76 characters.
     */
    public String readFileAsBase64(String fileName){
        FileInputStream fis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
        try {
            fis = new FileInputStream(new File(fileName));
            int count = 0;
            byte[] buffer = new byte[1024];
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
        } catch(FileNotFoundException fnfe){
            fnfe.printStackTrace();
            return null;
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            return null;
        } finally{
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                }
            }
            try {
                baos.close();
            } catch (IOException ex) {
            }
        }
        byte[] byteArray = baos.toByteArray();
        // Base64 output is ASCII, so decoding it as UTF-8 gives the same text.
        return new String(Base64.encode(byteArray, Base64.DEFAULT), Charset.forName("UTF-8")); // base64 encode
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDate(String format,Date date){
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public String stopRecording(){
        if (recorder != null) {
            // The error listener is detached first so errors raised while stopping do not reach
            // onError.
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
            } catch (RuntimeException e) { // stopped before any audio was taken
                Log.w("停止录音","stopRecord",e);
            }
            // Released and nulled whatever stop did, so the next startRecording builds a fresh
            // recorder.
            recorder.release();
            recorder = null;
        }
        // Before any recording recordPath is empty, the file cannot be opened and null is
        // returned.
        return readFileAsBase64(recordPath);
    }

    // 返回当前录音的声音等级
    public String getAmplitudeLevel(){
        // Stays null when no recorder exists, for example after stopRecording released it, or when
        // the call throws.
        String result = null;
        try {
            if(recorder != null){
                // getMaxAmplitude gives the peak since its previous call, so each call measures
                // the interval since the last one.
                double ratio = recorder.getMaxAmplitude();
                double db = 0;// 分贝
                // Ratios of 1 or less stay at 0 dB. Example: 1000 gives 20 × 3 = 60 dB, which is
                // not below 60, so the level is "3".
                if (ratio > 1)
                    db = 20 * Math.log10(ratio);
                if (db < 10) {
                    result = "0";
                }
                else if (db < 30) {
                    result = "1";
                } else if (db < 60) {
                    result = "2";
                } else if (db < 80) {
                    result = "3";
                }
                else{
                    result = "4";
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: // 手机无动作
            case TelephonyManager.CALL_STATE_RINGING: // 手机响铃
            case TelephonyManager.CALL_STATE_OFFHOOK: // 接通电话
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        // Uses the recorder passed to the callback, the one this object was set on in
        // startRecording; reset returns it to idle, and since the field still holds it, the next
        // startRecording resets and reconfigures it.
        if (recorder != null)
            try {
                recorder.reset();
            } catch (IllegalStateException e) {
                Log.w("停止录音","stopRecord",e);
            } catch (Exception e) {
                Log.w("停止录音","stopRecord",e);
            }
    }
}
