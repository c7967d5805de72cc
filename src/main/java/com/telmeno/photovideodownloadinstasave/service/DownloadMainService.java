package com.telmeno.photovideodownloadinstasave.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import com.telmeno.photovideodownloadinstasave.DataBase.DBController;
import com.telmeno.photovideodownloadinstasave.models.InstaImage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadMainService extends Service {

    public static final String PROGRESS_ACTION = "es.tempos21.sync.client.ProgressReceiver1";
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public DownloadMainService getService() {
            return DownloadMainService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /***** Saves the photo or video of a post link in the background, reporting to the receiver ******/

    public void download(final String postUrl, final ResultReceiver receiver) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle result = new Bundle();
                try {
                    Document doc = Jsoup.connect(postUrl).get();
                    String media = doc.select("meta[property=og:video:secure_url]").attr("content");
                    String ext = ".mp4";
                    if (media.equals("")) {
                        media = doc.select("meta[property=og:image]").attr("content");
                        ext = ".jpg";
                    }
                    Matcher m = Pattern.compile("\"edge_media_to_caption\":\\{\"edges\":\\[\\{\"node\":\\{\"text\":\"([^\"]*)\"")
                            .matcher(doc.toString());
                    String caption = m.find() ? m.group(1) : "";

                    File sd = new File(Environment.getExternalStorageDirectory() + "/Instagram Story Downloader");
                    sd.mkdirs();
                    String name = "Insta-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + ext;
                    File file = new File(sd, name);
                    URLConnection connection = new URL(media).openConnection();
                    int length = connection.getContentLength();
                    try (InputStream input = connection.getInputStream();
                         OutputStream output = new FileOutputStream(file)) {
                        byte[] data = new byte[8192];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                            total += count;
                            if (length > 0 && total < length) {
                                int progress = (int) (total * 100 / length);
                                Bundle progressData = new Bundle();
                                progressData.putInt("downloadProgress", progress);
                                receiver.send(101, progressData);
                                sendBroadcast(new Intent(PROGRESS_ACTION).setFlags(progress));
                            }
                        }
                    } catch (IOException e) {
                        // no half-saved file is left in the folder
                        file.delete();
                        throw e;
                    }

                    DBController dbcon = new DBController(DownloadMainService.this);
                    dbcon.addimage(new InstaImage(dbcon.getTotalImages() + 1, name, postUrl, file.getAbsolutePath(), caption));
                    dbcon.close();
                    result.putString("targetFilePath", file.getAbsolutePath());
                    result.putString("caption", caption);
                    receiver.send(100, result);
                    sendBroadcast(new Intent(PROGRESS_ACTION).setFlags(100).putExtra("URL", file.getAbsolutePath()));
                } catch (Exception e) {
                    // the end without a path: the tab's receivers take it as a failure and hide the progress
                    Log.e("DownloadMainService", "Could not save " + postUrl, e);
                    receiver.send(100, result);
                    sendBroadcast(new Intent(PROGRESS_ACTION).setFlags(100));
                }
            }
        }).start();
    }
}
