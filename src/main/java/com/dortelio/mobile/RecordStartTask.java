/*
 * Starts the recorder on the main thread: doInBackground does nothing, and onPostExecute, which
 * AsyncTask runs on the main thread, calls start() after startRecording has already returned.
 */
package com.dortelio.mobile;

import android.os.AsyncTask;

class RecordStartTask extends AsyncTask<Void, Void, Void> {


    final VoiceRecorder recorder;

    RecordStartTask(VoiceRecorder recorder){
        this.recorder = recorder;
    }
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result){
        super.onPostExecute(result);
        // 在主线程中开始录音
        this.recorder.recorder.start();
    }

}
