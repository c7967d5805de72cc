package com.telmeno.photovideodownloadinstasave.Fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.photovideodownloadinstasave.Adapter.DownloadAdapter;
import com.telmeno.photovideodownloadinstasave.DataBase.DBController;
import com.telmeno.photovideodownloadinstasave.models.Storydata;
import com.telmeno.photovideodownloadinstasave.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/***** The saved photos: the .jpg files of the download folder, newest first ******/
public class HistoryFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<Storydata> storydataArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh();
        return recyclerView;
    }

    String extension() {
        return ".jpg";
    }

    DownloadAdapter createAdapter() {
        return new DownloadAdapter(getActivity(), storydataArrayList, this);
    }

    public void refresh() {
        if (recyclerView == null) {
            return;
        }
        storydataArrayList = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + "/Instagram Story Downloader").listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.getName().endsWith(extension())) {
                    storydataArrayList.add(new Storydata(file.getName(),
                            new SimpleDateFormat("dd MMM yyyy, hh:mm a").format(new Date(file.lastModified())),
                            Formatter.formatShortFileSize(getActivity(), file.length()), file.getAbsolutePath()));
                }
            }
        }
        recyclerView.setAdapter(createAdapter());
    }

    public void sendInstagram(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage("com.instagram.android");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Instagram is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void AskOption(final String path, int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Delete")
                .setMessage("Do you want to delete this file?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new File(path).delete();
                        DBController dbcon = new DBController(getActivity());
                        dbcon.deleteImage(path);
                        dbcon.close();
                        refresh();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
