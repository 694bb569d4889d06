/*
 * Lets the user type a place name, shows Baidu suggestions for it, and hands the chosen location
 * back to the calling screen as an activity result. Each text change is filtered and sent to
 * SuggestionSearch, and the reply fills the list through onGetSuggestionResult. Tapping a row
 * either returns that row's point at once or starts a PoiSearch, whose reply in onGetPoiResult
 * returns the found points instead. sugKey and sugPt carry the tapped row from the click to that
 * asynchronous reply, and every return path calls startSearchActivity and then finish().
 */
package com.tc.pbox.moudel.location.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.tc.bmaplib.util.CalculateUtil;
import com.tc.bmaplib.util.LogCat;
import com.tc.pbox.R;
import com.tc.pbox.common.Constant;
import com.tc.pbox.moudel.location.bean.LatLngs;
import com.tc.pbox.moudel.location.vm.MapModel;
import com.tc.pbox.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MapSearchActivity extends AbsLifecycleActivity<MapModel> implements OnGetSuggestionResultListener {
    AutoCompleteTextView tvSearch;
    RecyclerView rvResult;
    TextView tvNoData;
    ImageView clear;
    /**
     * Origin for row distances and for nearby POI searches, read from the bundle_my_location extra
     * in initViews.
     */
    LatLng myLatLng;
    private SuggestionSearch mSuggestionSearch = null;
    private PoiSearch mPoiSearch = null;
    private boolean isJuhe = false;
    /**
     * Key of the last tapped row, saved before any POI search so onGetPoiResult can still see it;
     * it also goes back to the caller as bundle_search_text, and sugPt below holds that row's
     * point the same way.
     */
    String sugKey = "";
    LatLng sugPt;
    String textSearch;

    /**
     * Receives replies to the searchInCity and searchNearby calls started by row taps; only
     * onGetPoiResult acts on them, while the detail callbacks just log addresses.
     */
    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            LogCat.d("onGetPoiResult" + poiResult.error);
            // RESULT_NOT_FOUND takes the fallback below; any other outcome returns points only
            // when getAllPoi is non-null, and otherwise the screen stays open without a message.
            if (poiResult.error.equals(SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
                // The fallback uses the tapped suggestion's own point when it has one.
                if (sugPt != null) {
                    List<LatLng> latLngs = new ArrayList<>(1);
                    latLngs.add(sugPt);
                    startSearchActivity(latLngs);
                    finish();
                } else {
                    // The toast says nothing was found nearby, followed by the tapped key.
                    ToastUtils.showToast("附近搜索不到" + sugKey);
                }
            } else {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                // One point per POI on the returned page, in reply order; the searches request a
                // page size of 10.
                List<LatLng> latLngs = new ArrayList<>();
                if (allPoi != null) {
                    for (PoiInfo poiInfo : allPoi) {
                        latLngs.add(poiInfo.location);
                    }
                    isJuhe = true;
                    startSearchActivity(latLngs);
                    finish();
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            LogCat.d("onGetPoiDetailResult:" + poiDetailResult.getAddress());
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            for (PoiDetailInfo poiDetailInfo : poiDetailSearchResult.getPoiDetailInfoList()) {
                LogCat.d("onGetPoiDetailResult:" + poiDetailInfo.getAddress());
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {

        }
    };

    /**
     * Rows shown by the adapter; onGetSuggestionResult replaces this with the reply's own list, so
     * later clear() calls empty that list.
     */
    List<SuggestionResult.SuggestionInfo> datas = new ArrayList<>();


    /**
     * 使用java正则表达式去掉特殊字符
     */
    public static String stringFilter(String s) throws PatternSyntaxException {
        String regEx = "[\\/:*&?'\\\"<>!#|]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.replaceAll("").trim();
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_search_map);
        tvSearch = (AutoCompleteTextView) findViewById(R.id.tv_search);
        rvResult = (RecyclerView) findViewById(R.id.rv_search_result_list);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        clear = (ImageView) findViewById(R.id.clear);
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        myLatLng = getIntent().getParcelableExtra("bundle_my_location");
        mSuggestionSearch = SuggestionSearch.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // One option object is shared by the text watcher and the keyboard search action, and each
        // request overwrites its keyword.
        SuggestionSearchOption option = new SuggestionSearchOption();
        // A threshold of 1 lets the field's own dropdown consider completions after a single typed
        // character.
        tvSearch.setThreshold(1);
        textSearch = getIntent().getStringExtra("searchText");
        rvResult.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvResult.setAdapter(new BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder>(R.layout.item_map_search_result, datas) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, SuggestionResult.SuggestionInfo suggestionInfo) {
                // Rows without a point show only the name and run a city POI search when tapped;
                // rows with a point show city, district and distance.
                if (suggestionInfo.pt == null) {
                    baseViewHolder.setText(R.id.tv_name, suggestionInfo.key);
                    baseViewHolder.setImageResource(R.id.iv_result_type, R.mipmap.dingwei_search_ico);
                    baseViewHolder.setGone(R.id.tv_detail, false);
                    baseViewHolder.setGone(R.id.tv_distance, false);

                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LatLng pt = suggestionInfo.pt;
                            sugKey = suggestionInfo.key;
                            sugPt = pt;
                            if (pt == null) {
                                // Searches the key in the suggestion's city, falling back to 长沙
                                // when it has none, with 10 results per page; sugPt was just set
                                // to this row's null point, so a not-found reply ends in the
                                // toast.
                                mPoiSearch.searchInCity((new PoiCitySearchOption())
                                        .keyword(suggestionInfo.key)
                                        //规定城市
                                        .city(TextUtils.isEmpty(suggestionInfo.city) ? "长沙" : suggestionInfo.city).pageCapacity(10));
                            } else {
                                List<LatLng> latLngs = new ArrayList<>(1);
                                latLngs.add(pt);
                                isJuhe = true;
                                startSearchActivity(latLngs);
                                finish();

                            }
                        }
                    });
                } else {
                    baseViewHolder.setText(R.id.tv_name, suggestionInfo.key);
                    String distirct = suggestionInfo.city + "-" + suggestionInfo.district + "-" + suggestionInfo.key;
                    baseViewHolder.setText(R.id.tv_detail, distirct);
                    // Distance from myLatLng to the row's point, which the formatting below treats
                    // as metres.
                    double distance = CalculateUtil.getDistance(myLatLng, suggestionInfo.getPt());
                    DecimalFormat decimalFormat = new DecimalFormat("#.00");
                    String dis = "";
                    // Above 1000 it shows kilometres to two decimals, so 2345.6 becomes "2.35km";
                    // otherwise it shows whole metres with the fraction dropped, so 999.9 becomes
                    // "999m" and exactly 1000 stays "1000m".
                    if (distance > 1000) {
                        dis = decimalFormat.format(distance / 1000) + "km";
                    } else {
                        dis = (int) distance + "m";
                    }
                    baseViewHolder.setText(R.id.tv_distance, dis);
                    baseViewHolder.setImageResource(R.id.iv_result_type, R.mipmap.dingwei_sousuo_weizhi_ico);

                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LatLng pt = suggestionInfo.pt;
                            sugKey = suggestionInfo.key;
                            sugPt = pt;
                            // With no city, the key is searched within 100 km of myLatLng; sugPt
                            // keeps this row's point, so a not-found reply still returns it.
                            if (TextUtils.isEmpty(suggestionInfo.city)) {
                                mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                        .location(myLatLng)
                                        .radius(100 * 1000)// 检索半径，单位是米
                                        .keyword(suggestionInfo.key)
                                        .pageCapacity(10));
                            } else {
                                // With a city, the row's own point is returned at once and no
                                // search is run.
                                List<LatLng> latLngs = new ArrayList<>(1);
                                latLngs.add(pt);
                                isJuhe = false;
                                startSearchActivity(latLngs);
                                finish();

                            }

                        }
                    });
                }
            }
        });
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field, not just the changed span; when filtering removes
                // characters, setText replaces the text and re-enters this watcher with the
                // filtered value.
                String s1 = tvSearch.getText().toString();
                String filter = stringFilter(s1);
                if (!s1.equals(filter)) { // 如果不相等，说明有非法字符
                    tvSearch.setText(filter);
                    tvSearch.setSelection(filter.length());
                }
                // A suggestion request goes out on every change, with 长沙 passed as the city and
                // citylimit set to false.
                mSuggestionSearch.requestSuggestion((option)
                        .keyword(s.toString())
                        .city("长沙")
                        .citylimit(false));

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field clears the list and hides the clear icon; tapping that icon sets
                // empty text, which also lands here.
                if (tvSearch.getText().length() == 0) {
                    datas.clear();
                    ((BaseQuickAdapter) rvResult.getAdapter()).setNewData(datas);
                    tvNoData.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                }else {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Prefilled text is set after the watcher is attached, so it sends a suggestion request
        // right away.
        if (!TextUtils.isEmpty(textSearch)) {
            tvSearch.setText(textSearch);
            tvSearch.setSelection(textSearch.length());
        }
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing search on the keyboard sends the current text again; returning false
                // leaves the action unconsumed, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSuggestionSearch.requestSuggestion((option)
                            .keyword(tvSearch.getText().toString())
                            .city("长沙")
                            .citylimit(false));
                }
                return false;
            }
        });
    }


    /**
     * Wraps the points in LatLngs and sets them, together with sugKey, as the RESULT_MAP_SEARCH
     * result; it starts no activity, and each caller calls finish() to deliver it.
     */
    private void startSearchActivity(List<LatLng> latLngs) {
        LatLngs latLngs1 = new LatLngs(latLngs);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_latlngs", latLngs1);
        bundle.putString("bundle_search_text", sugKey);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Constant.RESULT_MAP_SEARCH, intent);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Leaving with a blank field reports RESULT_MAP_RESET; with text present, no result
            // code is set here.
            if (TextUtils.isEmpty(tvSearch.getText().toString().trim())) {
                setResult(Constant.RESULT_MAP_RESET);
            }
            finish();
        } else if (id == R.id.clear) {
            tvSearch.setText("");
        }
    }


    /**
     * The empty-field check drops replies that arrive after the field was cleared, so a late reply
     * cannot refill the list.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // 处理sug检索结果
        if (res == null || res.getAllSuggestions() == null || tvSearch.getText().length() == 0) {
            datas.clear();
            ((BaseQuickAdapter) rvResult.getAdapter()).setNewData(datas);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
            datas = res.getAllSuggestions();
            ((BaseQuickAdapter) rvResult.getAdapter()).setNewData(datas);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two search objects created in initViews.
        mSuggestionSearch.destroy();
        mPoiSearch.destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_map;
    }
}
