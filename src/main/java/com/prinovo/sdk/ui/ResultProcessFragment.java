/*
 * Shows the result_fragment layout and runs its Au10ProcessingView animation for as long as the
 * fragment's view exists.
 */
package com.prinovo.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinovo.sdk.R;

public class ResultProcessFragment extends Fragment {

    public Au10ProcessingView processingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.result_fragment, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping before dropping the reference ends the loop, so no restart is posted onto the
        // destroyed view.
        processingView.stopProcessing();
        processingView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain an Au10ProcessingView with the id processingView for this lookup
        // and the call below to work.
        processingView = view.findViewById(R.id.processingView);
        processingView.startProcessing();
    }
}
