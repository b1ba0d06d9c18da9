package com.valnotix.app.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音. 非压缩时用 AudioRecord 录 16kHz/单声道/16 位 PCM 写成 wav;
 * 压缩时用 MediaRecorder 录 AMR.
 * 同一时间只有一个实例在录音, 静态方法 recordChat/stopRecord 作用于它.
 */
public class ExtAudioRecorder {

    private static final String TAG = "ExtAudioRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    private static ExtAudioRecorder instance;

    private final boolean compressed;
    private MediaRecorder mediaRecorder;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording;

    private ExtAudioRecorder(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * 取得录音器, 上一个实例会被释放
     *
     * @param compressed true 录 AMR, false 录 wav
     */
    public static synchronized ExtAudioRecorder getInstanse(boolean compressed) {
        if (instance != null) {
            instance.release();
        }
        instance = new ExtAudioRecorder(compressed);
        return instance;
    }

    /**
     * 开始录音到 dir/fileName, 返回该文件; 无法开始录音时返回 null
     */
    public static synchronized File recordChat(String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        try {
            instance.start(file);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed", e);
            return null;
        }
        return file;
    }

    /**
     * 停止当前录音
     */
    public static synchronized void stopRecord() {
        if (instance != null) {
            instance.stop();
        }
    }

    private void start(final File file) throws IOException {
        if (compressed) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            return;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IOException("AudioRecord not initialized");
        }
        final RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        writeWavHeader(out, 0);
        audioRecord.startRecording();
        recording = true;
        final AudioRecord record = audioRecord;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                int dataSize = 0;
                try {
                    while (recording) {
                        int read = record.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            dataSize += read;
                        }
                    }
                    // 补写 wav 头中的长度
                    writeWavHeader(out, dataSize);
                } catch (IOException e) {
                    Log.e(TAG, "write wav failed", e);
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }, TAG);
        recordThread.start();
    }

    private void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            return;
        }
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        audioRecord.stop();
    }

    /**
     * 停止录音并释放资源
     */
    public void release() {
        stop();
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * 在文件开头写 44 字节 PCM wav 头
     */
    private static void writeWavHeader(RandomAccessFile out, int dataSize) throws IOException {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataSize));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) CHANNELS));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) (CHANNELS * BITS / 8)));
        out.writeShort(Short.reverseBytes((short) BITS));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataSize));
    }
}
