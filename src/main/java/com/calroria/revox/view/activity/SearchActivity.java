/*
 * Searches live streams, VOD and series in one screen. All three lists are copied once in onCreate
 * from the API extractor. Each keystroke filters that combined list through SearchViewModel and
 * rebuilds the list adapter. Choosing a result returns it to the calling activity as the "STREAM"
 * extra with RESULT_OK. Back on the result list returns focus to the search field instead of
 * closing.
 */
package com.calroria.revox.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.calroria.revox.adapter.SearchAdapter;
import com.calroria.revox.databinding.ActivitySearchBinding;
import com.calroria.revox.viewmodel.SearchViewModel;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseStream;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {


    SearchViewModel viewModel;
    ActivitySearchBinding binding;
    SearchAdapter adapter;

    /**
     * Filled once in onCreate, in the order live, VOD, series. Every search runs over this full
     * list.
     */
    private ArrayList<BaseStream> allStreams = new  ArrayList<BaseStream>();
    /**
     * Replaced on every text change and never updated in place.
     */
    private ArrayList<BaseStream> results;

    private void setupCloseButton(){
        binding.closeImageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    binding.closeImageView.setImageResource(R.drawable.close_selected);
                } else {
                    binding.closeImageView.setImageResource(R.drawable.close);
                }
            }

        });

        binding.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupSearchInput(){
        // Focus starts in the search field so typing can begin at once.
        binding.searchEditText.requestFocus();
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The search runs even for empty text, but the check below discards that result.
                // Empty text therefore shows no results rather than every stream.
                results = viewModel.search(allStreams, s.toString());

                if(s.length() == 0){
                    results = new ArrayList<>();
                }

                // A new adapter is built for each change, so the list resets its scroll and
                // selection on every keystroke.
                adapter = new SearchAdapter(SearchActivity.this, results );
                binding.resultsListView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning false still lets default editor
                // handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    hideSoftKeyboard();
                    binding.resultsListView.requestFocus();
                }

                return false;
            }
        });

    }


    private void setupResultList(){
        binding.resultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is taken from the list's current adapter, so position indexes the
                // filtered results shown, not allStreams.
                BaseStream stream = (BaseStream)parent.getAdapter().getItem(position);

                Intent intent = new Intent();
                // This putExtra call compiles only if BaseStream is Serializable or Parcelable.
                // The caller gets the stream back in onActivityResult.
                intent.putExtra("STREAM", stream);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        binding.resultsListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one key press is not handled twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {

                        case KeyEvent.KEYCODE_BACK:
                            // Consuming Back here moves focus up to the search field. A Back press
                            // from the search field then falls through to the normal handling.
                            binding.searchEditText.requestFocus();
                            return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is used so the view model holds no reference to this activity.
        viewModel = new SearchViewModel(getApplicationContext());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);

        // The streams are read synchronously, so the search covers whatever the extractor holds at
        // this moment.
        allStreams.addAll(  CalroriaPlayerAppV3.getInstance().getApiExtractor().getAllLiveStreams());
        allStreams.addAll( CalroriaPlayerAppV3.getInstance().getApiExtractor().getAllVodStreams());
        allStreams.addAll(CalroriaPlayerAppV3.getInstance().getApiExtractor().getAllSeries());

        // The binding must exist before these setup calls, because each one uses binding.
        setupCloseButton();
        setupSearchInput();
        setupResultList();

    }
}
