/*
 * Lists notices from DummyDataGenerator.getNoticeList in a ListView, built once when the view is
 * created; nothing here loads from the server or refreshes.
 */
package com.elredex.mobilemoney.consumer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elredex.mobilemoney.consumer.R;
import com.elredex.mobilemoney.consumer.adapter.NoticeAdapter;
import com.elredex.mobilemoney.consumer.utils.DummyDataGenerator;

public class NoticeFragment extends BaseFragment {

    public static Fragment newInstance() {
        NoticeFragment noticeFragment = new NoticeFragment();
        return noticeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.notice_fragment, container, false);

        initUI(root);

        return root;
    }

    private void initUI(View view) {
        ListView noticeListView = (ListView) view.findViewById(R.id.list_view_notice);

        // this.context is set in BaseFragment.onAttach, which runs before onCreateView, so the
        // adapter receives the attached Activity.
        NoticeAdapter noticeAdapter = new NoticeAdapter(this.context, DummyDataGenerator.getNoticeList());
        noticeListView.setAdapter(noticeAdapter);
        noticeAdapter.notifyDataSetChanged();

    }


}
