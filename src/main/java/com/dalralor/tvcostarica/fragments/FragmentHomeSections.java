/*
 * Shows the lottery entries parsed from a raw JSON resource in a one-column RecyclerView with a
 * search box. onCreate parses all entries into lotteries and copies the first page into listed;
 * onCreateView hands listed to AdapterLottery and wires its callbacks: a tap opens a dialog with
 * date and results, the overflow button shares them as text, and load-more asks for the next page
 * only while the search box is empty.
 */
package com.dalralor.tvcostarica.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalralor.tvcostarica.R;
import com.dalralor.tvcostarica.adapters.AdapterLottery;
import com.dalralor.tvcostarica.models.Lottery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The home page: the lottery results that ship with the app (res/raw/lotteries.json), listed a page
 * of 1000 at a time, with a search field above them.
 */
public class FragmentHomeSections extends Fragment {

    /**
     * Rows per page; the six bundled entries all fit in page 0.
     */
    private static final int PAGE_SIZE = 1000;

    private final ArrayList<Lottery> lotteries = new ArrayList<>();
    /**
     * The entries given to the adapter, and the set that search filters and restores.
     */
    private final ArrayList<Lottery> listed = new ArrayList<>();
    private AdapterLottery adapterLottery;
    private EditText edtSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing here, not in onCreateView, means a view rebuilt for the same fragment reuses the
        // entries instead of reading the resource again.
        loadLotteries();
        listed.addAll(page(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_sections, container, false);
        edtSearch = view.findViewById(R.id.edt_search);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        adapterLottery = new AdapterLottery(getActivity(), recyclerView, listed);
        recyclerView.setAdapter(adapterLottery);

        adapterLottery.setOnItemClickListener((v, obj, pos) -> new AlertDialog.Builder(getActivity())
                .setTitle(obj.getTitle())
                .setMessage(obj.getDate() + "\n\n" + obj.getResultsText())
                .setPositiveButton(android.R.string.ok, null)
                .show());

        adapterLottery.setOnItemOverflowClickListener((v, obj, pos) -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, obj.getTitle() + "\n" + obj.getDate() + "\n" + obj.getResultsText());
            startActivity(Intent.createChooser(intent, obj.getTitle()));
        });

        // onLoadMore runs inside a scroll callback, where the adapter may not change: the work is posted.
        adapterLottery.setOnLoadMoreListener(current_page -> recyclerView.post(() -> {
            // Loads only when entries remain beyond listed and the search box is empty; otherwise
            // it calls setLoaded and adds no progress row.
            if (lotteries.size() > listed.size() && edtSearch.length() == 0) {
                adapterLottery.setLoading();
                // The page is inserted in a later post, after setLoading's progress row;
                // current_page goes straight to page(), so page 1 is entries 1000 to 1999.
                recyclerView.post(() -> adapterLottery.insertData(page(current_page)));
            } else {
                adapterLottery.setLoaded();
            }
        }));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().toLowerCase());
            }
        });
        return view;
    }

    private void search(String query) {
        // An empty query, including a cleared box, puts the whole listed set back.
        if (query.isEmpty()) {
            adapterLottery.setItems(listed);
            return;
        }
        ArrayList<Lottery> filterList = new ArrayList<>();
        for (Lottery lottery : listed) {
            // Matching is case-insensitive on title and results only, since the query was
            // lower-cased in afterTextChanged; the date is not searched.
            if (lottery.getTitle().toLowerCase().contains(query) || lottery.getResultsText().toLowerCase().contains(query)) {
                filterList.add(lottery);
            }
        }
        adapterLottery.filteredList(filterList);
    }

    private List<Lottery> page(int number) {
        // Clamping start to the size turns a page past the end into an empty list: with 6 entries,
        // page(1) gives start min(1000, 6) = 6 and subList(6, 6).
        int start = Math.min(number * PAGE_SIZE, lotteries.size());
        return new ArrayList<>(lotteries.subList(start, Math.min(start + PAGE_SIZE, lotteries.size())));
    }

    private void loadLotteries() {
        try (Scanner scanner = new Scanner(getResources().openRawResource(R.raw.lotteries), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource as one token.
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // optString yields an empty string for a missing key, so each field is non-null.
                lotteries.add(new Lottery(object.optString("title"), object.optString("date"),
                        object.optString("results"), object.optString("image")));
            }
        } catch (JSONException e) {
            // A malformed file fails fragment creation instead of listing nothing.
            throw new IllegalStateException("res/raw/lotteries.json is not a list of lotteries", e);
        }
    }
}
