package com.telmeno.photovideodownloadinstasave.Fragment;

import com.telmeno.photovideodownloadinstasave.Adapter.DownloadAdapter;

/***** The saved videos: the .mp4 files of the download folder, newest first ******/
public class VideoDownloadFragment extends HistoryFragment {

    @Override
    String extension() {
        return ".mp4";
    }

    @Override
    DownloadAdapter createAdapter() {
        return new DownloadAdapter(getActivity(), storydataArrayList, this, true);
    }
}
