/*
 * Shows a map tab with the device location, draws markers for one category of places loaded from a
 * web service, and plans and starts driving routes. Location fixes from activate and
 * onLocationChanged fill lp and the start point. Menu actions call SearchFwq; its POI result in
 * onPoiSearched triggers getMark or DownloadImageTask, which rebuild poiItems and poiOverlay, and
 * later camera moves reload them through getMark1. Route planning goes from the route button
 * through startSearchResult and endSearchResult to an AMapNavi calculation, whose success callback
 * sends a RouteSearch drive query. onDriveRouteSearched draws that route and asks the web service
 * for accidents along it. Many flag and text fields shared by these callbacks decide how a map
 * tap, a marker click or a camera move is handled, so they must be kept in step when any path
 * changes.
 */
package com.minerio.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLongClickListener;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.entity.JingDianPo;
import com.minerio.entity.MarkPo;
import com.minerio.entity.MarkdetailPo;
import com.minerio.fragment.overlay.AMapServicesUtil;
import com.minerio.fragment.overlay.DrivingRouteOverlay;
import com.minerio.fragment.overlay.PoiOverlay;
import com.minerio.fragment.overlay.PromotedActionsLibrary;
import com.minerio.main.MainActivity;
import com.minerio.offlinemap.OfflineMapActivity;
import com.minerio.pub.MainApplication;
import com.minerio.pub.OffLineMapUtils;
import com.minerio.pub.PubDefine;
import com.minerio.pub.QueryJingDianUtils;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.WebServiceUtils.WebServiceCallBack;
import com.minerio.pub.XmlTool;
import com.minerio.route_activity.NaviCustomActivity1;
import com.minerio.route_activity.NaviRouteActivity;
import com.minerio.route_activity.RouteSearchPoiDialog;
import com.minerio.route_activity.RouteSearchPoiDialog.OnListItemClick;
import com.minerio.route_activity.ToastUtil;
import com.minerio.service.GaoSuMeiShi;
import com.minerio.welcome.WelcomeActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;
import org.kymjs.aframe.bitmap.KJBitmap;

/**
 * Acts at once as location source and as map, marker, info-window, POI-search and route-search
 * listener, so every AMap callback for this tab lands in one object and works on the shared fields
 * below. Views are built once and cached in rootView. The map view's lifecycle is forwarded from
 * this fragment's own onResume, onPause and onDestroy.
 */
public class No2TabFragment extends Fragment implements LocationSource,
        AMapLocationListener, OnClickListener, OnMarkerClickListener,
        InfoWindowAdapter, OnItemSelectedListener, OnPoiSearchListener,
        RadioGroup.OnCheckedChangeListener, OnMapClickListener,
        OnInfoWindowClickListener, OnMapLongClickListener,
        OnCameraChangeListener, OnMapTouchListener, OnRouteSearchListener {
    /**
     * Start, via and end point lists handed to AMapNavi.calculateDriveRoute. They are static, so
     * their contents outlive any one fragment instance and are visible to other classes. Each
     * planning path clears a list and adds exactly one point. No method in this class adds to
     * mWayPoints.
     */
    public static List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    public static List<NaviLatLng> mWayPoints = new ArrayList<NaviLatLng>();
    public static List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    /**
     * Chooses the branch taken by onCalculateRouteSuccess: ROUTE_METHOD (1, the starting value)
     * draws the route on this map, NAVI_METHOD (0) opens the guidance screen. It must be set
     * before calculateDriveRoute is called, because the callback reads it only when the result
     * arrives.
     */
    public static int mNaviMethod = 1;

    /**
     * Static switch read under ROUTE_METHOD in onCalculateRouteSuccess: 0 hands the calculated
     * ends to searchRouteResult so the route is drawn here; 1 opens NaviRouteActivity, and the
     * same callback puts it back to 0.
     */
    public static int mianpage = 0;
    /**
     * True while no location client is running. activate starts a client only when it is true and
     * then clears it; deactivate sets it back. Because it is static, every instance of this
     * fragment shares it.
     */
    public static boolean dingwei = true;

    private AMapNavi mAmapNavi;

    private MapView mapView;
    private AMap aMap;
    private View rootView;
    /**
     * Tap modes read by addPointToMap: MAP_CLICK_START moves the start marker, MAP_CLICK_END moves
     * the tapped end marker, and MAP_CLICK_NO leaves the tap unused. The same constants also serve
     * as the values of mStartPointMethod.
     */
    private static final int MAP_CLICK_NO = 0;
    private static final int MAP_CLICK_START = 1;
    private static final int MAP_CLICK_END = 3;
    /**
     * All three are created in setUpMap and created again whenever setUpMap runs after a map
     * clear, so the fields then refer to the new markers. addPointToMap moves mEndMarker1 for a
     * tapped end point. mEndMarker is the one hidden by the end field's focus listener and the end
     * image button, and removed by onMapClick.
     */
    private Marker mStartMarker;
    private Marker mEndMarker;
    private Marker mEndMarker1;
    /**
     * detailMarker receives the snippet from onPoiItemDetailSearched. currentMarker is the POI
     * marker whose info window onMarkerClick opened; it goes back to null when a map tap or a
     * drawn route closes that window.
     */
    private Marker detailMarker;
    Marker mGPSMarker;
    private Marker currentMarker;
    private static final int GPSNO = 0;

    private HashMap<String, Object> map2;
    private List<HashMap<String, Object>> mHashMaps;

    private Bitmap startBit;
    private Bitmap endBit;
    private AssetManager am;
    /**
     * Last successful drive search and the overlay that draws its first path. While routeShown is
     * true, onCameraChangeFinish and getMark1 draw the overlay again after clearing the map.
     */
    DriveRouteResult driveRouteResult;
    private DrivingRouteOverlay drivingRouteOverlay;

    private LinearLayout ly;
    private LinearLayout ly1;
    private View view;

    private ListView mListView;
    private SimpleAdapter mAdapter;

    private ListView tListView;
    private SimpleAdapter tAdapter;

    PoiResult poiResult;
    /**
     * Points of the category currently on the map, rebuilt by getMark, getMark1 and
     * DownloadImageTask. It stays null until onPoiSearched stores the first category result, which
     * is why onCameraChangeFinish tests it for null. Positions returned by poiOverlay.getPoiIndex
     * index into this list, so it must match what poiOverlay drew.
     */
    private List<PoiItem> poiItems;
    /**
     * Holds the accident point that getTrafficInfo found along a planned route (at most one item),
     * drawn by poiOverlay1. It is emptied whenever the route is taken off the map.
     */
    private List<PoiItem> poiItems1 = new ArrayList<PoiItem>();
    /**
     * Type code of the category last loaded ("1" to "5" or "8"). It is passed to addToMap1 and
     * addToMap2 and checked by onCameraChangeFinish: "5" reloads through DownloadImageTask, any
     * other code through getMark1.
     */
    private String key = "";
    private PoiOverlay poiOverlay = new PoiOverlay(null, null);// 第一次搜索前是空图层
    private PoiOverlay poiOverlay1 = new PoiOverlay(null, null);// 01A05查到事故前是空图层
    private Button totalService;
    /**
     * poiSearch and query belong to the category searches started by SearchFwq; startSearchQuery
     * and endSearchQuery belong to the route end searches. onPoiSearched tells results apart by
     * comparing result.getQuery() with these three fields, so each new search must replace its
     * field before the request is sent.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private PoiSearch.Query startSearchQuery;
    private PoiSearch.Query endSearchQuery;
    LatLng markerloca;

    private String deepType = "";
    private int tsearchType = 0;
    private int searchType = 0;

    /**
     * Latest successful location fix, null until onLocationChanged has run once. SearchFwq sends
     * nothing while it is null. getMark, getMark1, startSearchResult and the 抓拍 branch of
     * onPoiSearched read it as the current position.
     */
    public LatLonPoint lp;
    /**
     * Shared by both showProgressDialog overloads and closed by dissmissProgressDialog at the top
     * of each search callback, so only one search spinner is on screen at a time. Route
     * calculation uses mProgressDialog instead.
     */
    private ProgressDialog progDialog = null;
    SimpleAdapter mSchedule;
    AMapLocation maLocation;
    private boolean itemsHidden = true;

    // 绘制路线策略
    private ImageView mStartImage;
    private ImageView mEndImage;
    private ImageView mStrategyImage;

    private AutoCompleteTextView mStartPointText;
    private AutoCompleteTextView mEndPointText;
    private AutoCompleteTextView mStrategyText;

    private Button mRouteButton;
    private Button mNaviButton;
    private RadioGroup mNaviMethodGroup;

    /**
     * Trimmed texts of the start and end fields. They are read when planning starts, overwritten
     * with a POI title when one is picked from a result dialog, and written back into the fields
     * by calculateDriverRoute.
     */
    private String strStart;
    private String strEnd;

    private ProgressDialog mProgressDialog;

    private static final int BY_MY_POSITION = 0;
    private static final int BY_MAP_POSITION = 1;

    private AMapNaviListener mAmapNaviListener;
    private ArrayAdapter<String> mPositionAdapter;

    private String[] mPositionMethods;

    /**
     * Visibility state of the route bar and the uisetting panel. Menu items 0 and 5 flip them, and
     * both start out hidden.
     */
    private boolean routeBarHidden = true;
    private boolean settingsHidden = true;

    /**
     * Values for mNaviMethod. DRIVER_NAVI_METHOD is the driving value of mTravelMethod.
     */
    private static final int NAVI_METHOD = 0;
    private static final int ROUTE_METHOD = 1;
    private static final int DRIVER_NAVI_METHOD = 0;
    int mTravelMethod = 0;
    /**
     * Where the route starts: MAP_CLICK_NO means the current location, MAP_CLICK_START means a
     * point tapped on the map. It is set from the start field's drop-down and reset to
     * MAP_CLICK_NO when menu item 0 opens the route bar.
     */
    private int mStartPointMethod = MAP_CLICK_NO;

    String[] mStrategyMethods;

    /**
     * Return codes of calculateDriverRoute and of the coordinate form of startAMapNavi. Their
     * local result starts at 0, so 0 would mean no calculation was tried.
     */
    private static final int CALCULATEERROR = 1;
    private static final int CALCULATESUCCESS = 2;

    /**
     * 由定位得到的点坐标+角度信息
     */
    private NaviLatLng mPoint = new NaviLatLng();

    /**
     * 用户选择的起点坐标+角度
     */
    private NaviLatLng mStartPoint = new NaviLatLng();

    /**
     * 用户选择的终点坐标+角度
     */
    private NaviLatLng mEndPoint = new NaviLatLng();
    /**
     * 用户选择的途径点坐标+角度
     */
    private NaviLatLng mWayPoint = new NaviLatLng();
    /**
     * Set when a successful fix arrives; no method in this class clears it again.
     */
    boolean mIsGetGPS = false;
    private boolean mIsStart = false;
    /**
     * Current tap mode for addPointToMap. It becomes MAP_CLICK_START when the map option is chosen
     * in the start drop-down and MAP_CLICK_END after the end image button; no method in this class
     * sets it back to MAP_CLICK_NO.
     */
    private int mMapClickMode = MAP_CLICK_NO;

    private Button bt1;
    private Button bt2;
    private Button bt3;
    private Button bt4;
    private Button bt5;
    private Button bt6;
    private Button bt7;
    private Button bt8;

    private FrameLayout fl;

    private LinearLayout layoutnavi;

    Spinner spinner;
    /**
     * Whether a map tap may place the end point. SearchFwq clears it, and a tap while the end
     * field shows its placeholder sets it. A tap while the start field reads the map-pick text
     * clears it again before the start is placed.
     */
    private boolean key1 = true;
    private LatLng myLatLng;

    Button buttonScale;
    private LinearLayout uisetting;
    /**
     * Map centre at which markers were last loaded. onCameraChangeFinish reloads only when the
     * camera target lies more than tipsx degrees away in latitude or longitude. Each category
     * search in onPoiSearched puts these back to the same starting pair. getInfoWindow sets them
     * to its own camera target, so opening a window does not count as a move.
     */
    private double loadedLatitude = 38.01595;
    private double loadedLongitude = 114.435289;
    /**
     * Turned on by each category search in onPoiSearched; until then, finishing a camera move does
     * not reload markers.
     */
    private boolean move = false;
    /**
     * Reload distance in degrees, compared in onCameraChangeFinish against both latitude and
     * longitude differences.
     */
    private double tipsx = 0.3;
    double tipsy = 0.3;
    /**
     * False from onMarkerClick until the next map tap or a drawn route closes the window.
     * onMapClick places an end point only while this is true.
     */
    private boolean point = true;
    /**
     * Records how the end text last changed: "ok" after a marker click, "no" after a map tap,
     * "selftype" after any text change. Because setText fires the text watchers, those callers
     * assign this after setting the text, so their value is the one that stays.
     */
    private String endSetBy = "no";
    /**
     * True from SearchFwq until onPoiSearched matches a known category keyword. While it is true,
     * onCameraChangeFinish skips reloading and redrawing, getInfoWindow leaves the details button
     * without a listener, and onMarkerClick skips its pass over the on-screen markers.
     */
    private boolean otherpoi = false;
    private boolean finalpoint = false;
    /**
     * True while a drive route overlay is on the map. onDriveRouteSearched draws only when it is
     * false. searchRouteResult, onMarkerClick, getMark and DownloadImageTask clear it after
     * removing the overlay, and marker redraws add the overlay back while it is true.
     */
    private boolean routeShown = false;
    /**
     * Zoom level at which poiOverlay was last drawn, starting at 11. onCameraChangeFinish redraws
     * the markers whenever the camera zoom differs from it, choosing addToMap1 from zoom 10 up and
     * addToMap2 below.
     */
    private float zoom = 11.0f;
    RadioGroup radioGroup;

    /**
     * 路线搜索
     */
    private RouteSearch routeSearch;
    private BusRouteResult busRouteResult;
    private WalkRouteResult walkRouteResult;

    /**
     * Longitude (dong1) and latitude (dong2) of the camera target reported by the last
     * onCameraChangeFinish.
     */
    double dong1 = 0;
    double dong2 = 0;
    /**
     * One-shot flag set by each category search. The next successful marker rebuild zooms the map
     * to fit all points and clears the flag, so later reloads from camera moves keep the user's
     * view.
     */
    private boolean move2 = false;
    private boolean keepway = false;
    private boolean clearEdit = false;
    /**
     * Ends of the drive search passed to searchRouteResult. Both start at (0, 0), and the
     * start-navigation button treats a zero latitude as no route planned yet.
     */
    private LatLonPoint startPoint = new LatLonPoint(0, 0);
    private LatLonPoint endPoint = new LatLonPoint(0, 0);

    /**
     * Request parameters for queryObjectOut, shared by getMark, getMark1 and getMarkdetail. Each
     * call overwrites the same four keys (xtlb, jkxlh, jkid, QueryXmlDoc) before calling the
     * service. getTrafficInfo builds its own map instead.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    int currentPage = 0;

    /**
     * Scenic list parsed by the last DownloadImageTask. It is static, so it stays after the
     * fragment is gone.
     */
    public static ArrayList<JingDianPo> linkedList_jingdian = new ArrayList<JingDianPo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * First call builds and wires everything; later calls reuse the cached rootView, so the map,
     * markers and listeners survive when the tab's view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set on every call, ahead of the MapView that init creates, so the cache directory from
        // OffLineMapUtils is in place when the map starts.
        MapsInitializer.sdcardDir = OffLineMapUtils.getSdCacheDir(getActivity());
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_no2tab, container, false);
            am = getActivity().getApplicationContext().getResources().getAssets();// 得到该应用的AssetManager
            // Order matters here. initResources must run before init, because init builds the
            // start drop-down from mPositionMethods. registerListener and initMapAndNavi use the
            // views and aMap that init sets up.
            initResources();

            init(inflater, savedInstanceState);


            registerListener();

            initMapAndNavi();

            // Registers the host activity with the application-wide list kept by MainApplication.
            MainApplication.getInstance().addActivity(getActivity());

        }

        // A cached view may still be attached to the container of an earlier onCreateView call.
        // Android throws if a view that already has a parent is added again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Creates the map and all controls. It inflates the layout again and keeps that copy in
     * rootView, so every findViewById below, and the view onCreateView returns, come from this
     * inflation. The floating menu's six items are wired at the end.
     */
    public void init(LayoutInflater inflater, Bundle savedInstanceState) {

        // TTSController is a single shared instance. Registering it as the AMapNavi listener is
        // attempted, and any exception is only printed.
        TTSController ttsManager = TTSController.getInstance(getActivity());// 单例体模式
        ttsManager.init();


        try {
            AMapNavi.getInstance(getActivity()).setAMapNaviListener(ttsManager);
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        try {
            rootView = inflater.inflate(R.layout.fragment_no2tab, null);
            mapView = (MapView) rootView.findViewById(R.id.map);

        } catch (Exception e) {

        }
        // Width fills the parent; height comes from WelcomeActivity.mapHeight.
        mapView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, WelcomeActivity.mapHeight));
        // MapView.onCreate must be called before getMap. The later lifecycle calls are forwarded
        // in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Centres on mStartPoint, which only carries a location after onLocationChanged, so the
        // first camera position uses whatever the fresh NaviLatLng holds. Zoom 14 is applied
        // afterwards.
        myLatLng = new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude());

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

        buttonScale = (Button) rootView.findViewById(R.id.buttonScale);
        // 定位模式
        radioGroup = (RadioGroup) rootView.findViewById(R.id.gps_radio_group);
        // mNaviMethodGroup is also handled by this same onCheckedChanged; ids from that group
        // reach its default case.
        radioGroup.setOnCheckedChangeListener(this);

        uisetting = (LinearLayout) rootView.findViewById(R.id.uisetting);
        // 转载地图图层
        spinner = (Spinner) rootView.findViewById(R.id.layers_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.layers_array,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Choosing an entry calls onItemSelected, which switches the map type by the entry's text.
        spinner.setOnItemSelectedListener(this);

        // 离线地图
        buttonScale.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        OfflineMapActivity.class);
                // REORDER_TO_FRONT brings an existing OfflineMapActivity forward instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        // Drive search results from searchRouteResult come back to onDriveRouteSearched.
        routeSearch = new RouteSearch(getActivity());

        routeSearch.setRouteSearchListener(this);

        // Needs aMap from above. It registers the map listeners and creates the start and end
        // markers.
        setUpMap();

        ly = (LinearLayout) rootView.findViewById(R.id.items);
        ly1 = (LinearLayout) rootView.findViewById(R.id.navibarcontainer);
        bt1 = (Button) rootView.findViewById(R.id.btn1);
        bt2 = (Button) rootView.findViewById(R.id.btn2);
        bt3 = (Button) rootView.findViewById(R.id.btn3);
        bt4 = (Button) rootView.findViewById(R.id.btn4);
        bt5 = (Button) rootView.findViewById(R.id.btn5);
        bt6 = (Button) rootView.findViewById(R.id.btn6);
        bt7 = (Button) rootView.findViewById(R.id.btn7);
        bt8 = (Button) rootView.findViewById(R.id.btn8);

        // 开始导航
        layoutnavi = (LinearLayout) rootView.findViewById(R.id.layoutnavi);

        layoutnavi.setOnClickListener(this);

        mStartPointText = (AutoCompleteTextView) rootView
                .findViewById(R.id.navi_start_edit);
        mStartPointText.setThreshold(1);// 至少输入一个字母才提示
        mStartPointText.setDropDownBackgroundResource(R.drawable.whitedownborder);// 设置下拉提示框的背景
        mEndPointText = (AutoCompleteTextView) rootView
                .findViewById(R.id.navi_end_edit);
        mEndPointText.setThreshold(1);// 至少输入一个字母才提示
        mEndPointText.setDropDownBackgroundResource(R.drawable.whitedownborder);// 设置下拉提示框的背景
        // Two entries whose positions match BY_MY_POSITION (0) and BY_MAP_POSITION (1) in
        // getOnItemClickListener. The text watchers replace this adapter with input tips as soon
        // as the text changes.
        mPositionAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.strategy_inputs, mPositionMethods);
        mStartPointText.setAdapter(mPositionAdapter);
        // Both watchers run on programmatic setText as well as on typing. Every setTextDescription
        // call on these fields therefore also sends an input-tips request and sets endSetBy to
        // "selftype".
        mStartPointText.addTextChangedListener(new TextChange());
        mEndPointText.setAdapter(mPositionAdapter);
        mEndPointText.addTextChangedListener(new TextChange1());

        // Entering the end field while it still shows the placeholder from the end image button
        // clears the text, the end list and the end marker's position, so typing starts fresh.
        // This is why onClick moves focus to the route button after writing that placeholder.
        mEndPointText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获得焦点时清除终点提示
                if (hasFocus
                        && mEndPointText.getText().toString().equals("点击地图设置终点")) {
                    mEndPointText.setText("");
                    mEndPoints.clear();
                    mEndMarker.setPosition(null);// 移除maker点
                }
            }
        });
        mRouteButton = (Button) rootView.findViewById(R.id.navi_route_button1);
        mNaviMethodGroup = (RadioGroup) rootView
                .findViewById(R.id.navi_method_radiogroup);
        mStartImage = (ImageView) rootView.findViewById(R.id.navi_start_image);
        mEndImage = (ImageView) rootView.findViewById(R.id.navi_end_image);
        FrameLayout fl = (FrameLayout) rootView.findViewById(R.id.no2tab);
        // Builds the floating action menu on the no2tab FrameLayout. The order of the addItem
        // calls below fixes the ids the listener switches on.
        PromotedActionsLibrary promotedActionsLibrary = new PromotedActionsLibrary();
        promotedActionsLibrary.setup(getActivity().getApplicationContext(), fl);
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View view) {

                // 菜单项按添加顺序编号
                switch (view.getId()) {
                    // Toggles the route bar. Opening it resets the start to the current location
                    // and shows the start-navigation bar only if a route is already drawn; closing
                    // hides both. Without a network only a toast appears.
                    case 0: {

                        if (isNetworkAvailable(getActivity()
                                .getApplicationContext())) {
                            if (routeBarHidden) {

                                if (routeShown) {
                                    layoutnavi.setVisibility(View.VISIBLE);
                                }
                                ly1.setVisibility(View.VISIBLE);// 规划路径
                                mStartPointMethod = MAP_CLICK_NO;
                                routeBarHidden = false;
                            } else {
                                ly1.setVisibility(View.INVISIBLE);// 路径
                                layoutnavi.setVisibility(View.INVISIBLE);
                                routeBarHidden = true;
                            }
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "点击失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    break;
                    case 1: {

                        // Each search item needs a network. SearchFwq then searches around the
                        // current fix with a keyword and a type code, and onPoiSearched turns the
                        // keyword into a marker load.
                        if (isNetworkAvailable(getActivity()
                                .getApplicationContext())) {
                            SearchFwq("收费站", "180201", "");
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "点击失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    break;
                    case 2: {

                        if (isNetworkAvailable(getActivity()
                                .getApplicationContext())) {
                            SearchFwq("服务区", "180300", "");
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "点击失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                    // The keyword 抓拍 is handled in onPoiSearched by DownloadImageTask, not by
                    // getMark.
                    case 3: {

                        if (isNetworkAvailable(getActivity()
                                .getApplicationContext())) {
                            SearchFwq("抓拍", "180101", "");
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "点击失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                    case 4: {

                        if (isNetworkAvailable(getActivity()
                                .getApplicationContext())) {
                            SearchFwq("加油站", "180102", "");
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "点击失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                    case 5: {
                        // Toggles the uisetting panel; like the other items, it only shows a toast
                        // when no network is connected.
                        if (isNetworkAvailable(getActivity()
                                .getApplicationContext())) {
                            if (settingsHidden) {
                                uisetting.setVisibility(View.VISIBLE);
                                settingsHidden = false;
                            } else {
                                uisetting.setVisibility(View.INVISIBLE);
                                settingsHidden = true;
                            }
                        } else {
                            Toast.makeText(
                                    getActivity().getApplicationContext(),
                                    "点击失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                }

            }
        };
        // Added order gives the items ids 0 to 5: route bar, toll stations, service areas, 抓拍,
        // fuel stations, settings. Reordering these calls changes which icon runs which case
        // above.
        promotedActionsLibrary.addItem(this.getResources().getDrawable(
                        R.drawable.daohang2),
                listener);
        promotedActionsLibrary.addItem(this.getResources().getDrawable(
                        R.drawable.shoufeizhan2),
                listener);
        promotedActionsLibrary.addItem(this.getResources().getDrawable(
                        R.drawable.fuwuqu2),
                listener);
        promotedActionsLibrary.addItem(this.getResources().getDrawable(
                        R.drawable.jingdian2),
                listener);
        promotedActionsLibrary.addItem(this.getResources().getDrawable(
                        R.drawable.jiuyuan2),
                listener);
        promotedActionsLibrary.addItem(this.getResources().getDrawable(
                        R.drawable.shezhi),
                listener);
        promotedActionsLibrary
                .addMainItem(this
                        .getResources()
                        .getDrawable(android.R.drawable.ic_input_add));
    }

    /**
     * Applies the map type, traffic layer, controls, location style and listeners, then creates
     * the start and end markers without positions. It runs again after each aMap.clear(true) in
     * the marker rebuilds, since clearing takes those markers off the map.
     */
    public void setUpMap() {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 设置普通模式
        aMap.setTrafficEnabled(true);
        // Makes the map call activate and deactivate on this fragment to start and stop location
        // updates.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);// 比例尺
        aMap.getUiSettings().setZoomControlsEnabled(true);// 缩放按钮
        aMap.getUiSettings().setZoomPosition(1);// 缩放按钮的位置
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.setMyLocationType(6);
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);

        MarkerOptions markOptions = new MarkerOptions();
        markOptions.anchor(0.5f, 0.5f);
        markOptions.icon(BitmapDescriptorFactory
                .defaultMarker(BitmapDescriptorFactory.HUE_RED));

        aMap.addMarker(markOptions);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        // mStartMarker uses the amap_start.png asset, mEndMarker the R.drawable.end resource and
        // mEndMarker1 the amap_end.png asset.
        mStartMarker = aMap.addMarker(new MarkerOptions()
                .icon(getStartBitmapDescriptor()));
        mEndMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.end))));
        mEndMarker1 = aMap.addMarker(new MarkerOptions()
                .icon(getEndBitmapDescriptor()));
    }

    /**
     * Icon for the start marker, read from the amap_start.png asset. startBit is only the value
     * wrapped when the asset cannot be opened; the decoded bitmap is not stored back into the
     * field.
     */
    public BitmapDescriptor getStartBitmapDescriptor() {
        return getBitDes(startBit, "amap_start.png");
    }

    public BitmapDescriptor getEndBitmapDescriptor() {
        return getBitDes(endBit, "amap_end.png");
    }

    /**
     * Decodes the named asset, scales it with AMapServicesUtil.zoomBitmap at factor 1 and wraps it
     * as a marker icon. If opening the asset throws, the bitmap argument is wrapped as passed.
     */
    private BitmapDescriptor getBitDes(Bitmap bitmap, String markerName) {
        try {
            // 读取的路径
            InputStream is = am.open(markerName);
            bitmap = BitmapFactory.decodeStream(is);
            bitmap = AMapServicesUtil.zoomBitmap(bitmap, 1);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * 初始化资源
     */
    public void initResources() {
        // Builds the six strategy labels and the two start options. mPositionMethods[0] is the
        // literal that startSearchResult checks for, and the order must match BY_MY_POSITION and
        // BY_MAP_POSITION.
        Resources res = getResources();
        mStrategyMethods = new String[]{
                res.getString(R.string.navi_strategy_speed),
                res.getString(R.string.navi_strategy_cost),
                res.getString(R.string.navi_strategy_distance),
                res.getString(R.string.navi_strategy_nohighway),
                res.getString(R.string.navi_strategy_timenojam),
                res.getString(R.string.navi_strategy_costnojam),};

        mPositionMethods = new String[]{"我的位置", res.getString(R.string.mappoistion)};
    }

    /*
	 * 触发aMapNaviview 各个点击事件
	 */
    private void registerListener() {
        // Points map clicks, marker clicks and info windows at this fragment and wires the route
        // controls. SearchFwq calls it again before each search; each setter replaces the earlier
        // listener with the same object.
        aMap.setOnMapClickListener(this);// 地图被点击时调用
        aMap.setOnMarkerClickListener(this);// 对marker标注点点击响应事件
        aMap.setOnInfoWindowClickListener(this);// 对Infowindow窗口的点击事件
        aMap.setInfoWindowAdapter(this);// Infowindow窗口自定义

        mStartImage.setOnClickListener(this);
        mEndPointText.setOnClickListener(this);
        mEndImage.setOnClickListener(this);
        mRouteButton.setOnClickListener(this);
        mStartImage.setOnClickListener(this);
        mNaviMethodGroup.setOnCheckedChangeListener(this);
        aMap.setOnMapClickListener(this);
        // Choices in the start drop-down decide mStartPointMethod and mMapClickMode.
        mStartPointText.setOnItemClickListener(getOnItemClickListener());
        aMap.setOnMarkerClickListener(this);
    }

    /*
	 * 触发点击事件
	 */
    @Override
    public void onClick(View view) {
        // Handles the route bar controls and the start-navigation bar. The two planning buttons
        // check the field texts first and only then start a calculation.
        InputMethodManager imm;
        switch (view.getId()) {
            // Clears the start field and puts back the two start options, which the input-tips
            // watcher may have replaced, then opens the drop-down. Showing and then hiding the
            // soft keyboard for this view leaves it closed while the list is open.
            case R.id.navi_start_image:
                // 重置起始点高亮
                setTextDescription(mStartPointText, null);
                // 起点根据用户输入的内容确定
                mPositionAdapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.strategy_inputs, mPositionMethods);
                mStartPointText.setAdapter(mPositionAdapter);
                mStartPoints.clear();
                mStartPointText.showDropDown();

                imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            // Arms the next map tap as the end point. The end list and marker are cleared, and the
            // field shows the placeholder that onMapClick checks for.
            case R.id.navi_end_image:
                mMapClickMode = MAP_CLICK_END;

                mEndPoints.clear();
                mEndMarker.setPosition(null);// 移除maker点
                // 重置终点高亮
                mEndPointText.setTextColor(Color.rgb(42, 43, 43));
                setTextDescription(mEndPointText, "点击地图设置终点");
                showToast("点击地图添加终点");
                mEndPointText.clearFocus();

                if (mStartPointText.hasFocus()) {
                    mStartPointText.clearFocus();
                }
                // Focus is moved to the route button so the end field does not take it back. If it
                // did while showing the placeholder, its focus listener would blank the text and
                // map taps would stop setting the end.
                mRouteButton.setFocusable(true);
                mRouteButton.setFocusableInTouchMode(true);
                mRouteButton.requestFocus();
                mRouteButton.findFocus();
                imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                break;
            case R.id.navi_strategy_image:
            case R.id.navi_strategy_edit:
                mStrategyText.showDropDown();
                break;
            // Start-navigation bar. After the field checks, both endPoint and mStartPoint must
            // have a nonzero latitude. endPoint is filled only once a route has been planned, in
            // onCalculateRouteSuccess or the end pick dialog. Before that it is still (0, 0), so
            // the user is told to plan a route first.
            case R.id.layoutnavi:

                if (mStartPointText.getText().toString().equals("地图点选")) {
                    showToast("请选择起点");
                } else {
                    if (mEndPointText.getText().toString().equals("")) {
                        showToast("请点击地图设置终点");
                    } else {
                        if (mEndPointText.getText().toString()
                                .equals("点击地图设置终点")) {
                            showToast("请点击地图设置终点");
                        } else {
                            // NAVI_METHOD makes the success callback open NaviCustomActivity1.
                            mNaviMethod = NAVI_METHOD;
                            if (endPoint.getLatitude() != 0
                                    && mStartPoint.getLatitude() != 0) {
                                startAMapNavi(
                                        mStartPoint.getLatitude(),
                                        mStartPoint.getLongitude(),
                                        endPoint.getLatitude(),
                                        endPoint.getLongitude());

                            } else {
                                showToast("请先路径规划");
                            }
                        }
                    }
                }
                break;
            // Route planning button. After the same field checks, ROUTE_METHOD is set before
            // startSearchResult, because the calculation callback reads it to decide to draw the
            // route on this map.
            case R.id.navi_route_button1:
                if (mStartPointText.getText().toString().equals("地图点选")) {
                    showToast("请选择起点");
                } else {
                    if (mEndPointText.getText().toString().equals("")) {
                        showToast("请点击地图设置终点");
                    } else {
                        if (mEndPointText.getText().toString()
                                .equals("点击地图设置终点")) {
                            showToast("请点击地图设置终点");
                        } else {
                            mNaviMethod = ROUTE_METHOD;
                            startSearchResult();

                            imm = (InputMethodManager) getActivity()
                                    .getSystemService(
                                            Context.INPUT_METHOD_SERVICE);

                            imm.hideSoftInputFromWindow(
                                    mStartPointText.getWindowToken(), 0);
                            imm.hideSoftInputFromWindow(
                                    mEndPointText.getWindowToken(), 0);
                        }
                    }
                }
                break;

        }
    }


    /*
	 * 取得数据
	 */
    private void SearchFwq(String key, String type, String city) {
        // Starts a category search around the current fix: page 0, 20 results, 50000 m radius.
        // key1 false stops map taps from setting an end. otherpoi true pauses camera reloads until
        // onPoiSearched handles the result. With no fix yet (lp null) the spinner closes and
        // nothing is sent. The key parameter hides the key field, which only onPoiSearched sets.
        registerListener();
        showProgressDialog();// 显示进度框
        currentPage = 0;
        query = new PoiSearch.Query(key, type, city);
        query.setPageSize(20);// 设置每页返回多少条数据
        query.setPageNum(currentPage);// 默认当前页面为第0页，0代表第一页不可更改
        key1 = false;
        otherpoi = true;
        if (lp != null) {
            poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new SearchBound(lp, 50000, true));
            poiSearch.searchPOIAsyn();
        } else {
            dissmissProgressDialog();// 还没定位到，不搜索
        }
    }

    /*
	 * 左下角点击响应事件
	 */
    private void showItem() {

        if (itemsHidden) {
            totalService.setBackgroundResource(R.drawable.total2);
            ly.setVisibility(View.VISIBLE);
            itemsHidden = false;

        } else {

            totalService.setBackgroundResource(R.drawable.toatl1);
            ly.setVisibility(View.INVISIBLE);
            itemsHidden = true;

        }

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        bt5.setOnClickListener(this);
        bt6.setOnClickListener(this);
        bt7.setOnClickListener(this);
        bt8.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network that ConnectivityManager lists is CONNECTED. A
        // missing manager, a null list or no connected entry gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 如果仅仅是用来判断网络连接
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;

                    }
                }
            }
        }
        return false;
    }

    // 路径计算

    /**
     * 计算行车路线
     */
    private void calculateRoute() {
        /**
         * 如果是按地图点选方式，则只使用用户选择的终点信息。 如果是我的位置方式，使用起点和终点信息。
         */
        if (mStartPointMethod == MAP_CLICK_NO) {
            mStartPoint = mPoint;
            mStartPoints.clear();
            mStartPoints.add(mStartPoint);
        }

        switch (mTravelMethod) {
            case DRIVER_NAVI_METHOD:
                int calculateDriverFlag = calculateDriverRoute();
                if (calculateDriverFlag == CALCULATEERROR) {
                    showToast("路线计算失败,检查参数情况");
                    return;
                } else if (calculateDriverFlag == 0) {
                    return;
                }
            default:
                showmProgressDialog();
        }
    }

    /**
     * 驾车路线信息
     */
    private int calculateDriverRoute() {
        // Copies mEndPoint and mStartPoint into new NaviLatLng objects, makes each the only entry
        // of its list, writes strEnd and strStart back into the fields and asks AMapNavi for a
        // drive route. The copies keep the lists apart from the objects that startSearchResult and
        // the pick dialogs later change in place with setLatitude and setLongitude. The route
        // itself arrives in the listener from getAMapNaviListener.
        int driverFlag = 0;
        int drivermode = getDriveMode();

        NaviLatLng naviLatLng = new NaviLatLng(mEndPoint.getLatitude(),
                mEndPoint.getLongitude());
        mEndPoints.clear();
        mEndPoint = naviLatLng;
        mEndPoints.add(mEndPoint);
        setTextDescription(mEndPointText, strEnd);

        naviLatLng = new NaviLatLng(mStartPoint.getLatitude(),
                mStartPoint.getLongitude());
        mStartPoints.clear();
        mStartPoint = naviLatLng;
        mStartPoints.add(mStartPoint);
        setTextDescription(mStartPointText, strStart);

        boolean calculateSuccess = mAmapNavi.calculateDriveRoute(mStartPoints,
                mEndPoints, mWayPoints, drivermode);
        if (calculateSuccess) {
            driverFlag = CALCULATESUCCESS;
        } else {
            driverFlag = CALCULATEERROR;
        }
        return driverFlag;
    }

    /**
     * 获取驾车路线策略
     *
     * @return
     */
    private int getDriveMode() {
        // Always returns AMapNavi.DrivingDefault. It is where calculateDriverRoute and the marker
        // form of startAMapNavi get their strategy.
        return AMapNavi.DrivingDefault;
    }

    /**
     * 初始化地图和导航
     */
    private void initMapAndNavi() {
        // Volume keys act on the music stream while the host activity is in front. mAmapNavi is
        // the shared AMapNavi instance whose listener onResume adds and onPause removes.
        // mGPSMarker is an extra marker with the location icon and no position.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAmapNavi = AMapNavi.getInstance(getActivity());

        mGPSMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.location_marker))));
    }

    /**
     * 对地图添加一个marker
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Handles a tap in this order: close an open POI window (which also removes mStartMarker),
        // arm end placement from the field texts, place a start while the start field reads the
        // map-pick text, then place the end. Example: after the end image button the field shows
        // its placeholder, so key1 and point are true. mEndMarker is removed, and addPointToMap
        // under MAP_CLICK_END moves mEndMarker1 and writes the success text, so later taps no
        // longer match the placeholder.
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
            point = true;
            mStartMarker.remove();
            currentMarker = null;
        }

        if (mEndPointText.getText().toString().equals("点击地图设置终点")) {
            key1 = true;
        }

        // While the start field reads the map-pick text, the tap goes to addPointToMap and end
        // placement is blocked for this tap. Under MAP_CLICK_START the start is set and the text
        // replaced, so only one tap is taken as the start.
        if (mStartPointText.getText().toString().equals("地图点选")) {
            key1 = false;
            addPointToMap(latLng);
        }

        if (point && key1 && mEndPointText.getText().toString().equals("点击地图设置终点")) {

            mEndMarker.remove();
            addPointToMap(latLng);

        }
    }

    @Override
    public void onMapLongClick(LatLng arg0) {
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
        System.out.println("on:onCameraChange");

    }

    /**
     * Runs when a camera move ends. Outside a SearchFwq pause, it reloads the category around the
     * new centre once that centre has moved more than tipsx degrees from the loaded one. It also
     * redraws poiOverlay when the zoom has changed. Example: markers loaded at latitude 38.01595,
     * the user pans to a target latitude of 38.4; the difference of 0.38405 exceeds 0.3, so the
     * centre is stored and getMark1 (or DownloadImageTask for key "5") runs with the new target.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {

        dong1 = arg0.target.longitude;
        dong2 = arg0.target.latitude;
        if (otherpoi) {

        } else {// 地图加噶构建
            if (move) {
                // Storing the new centre before reloading means the next reload needs another move
                // of more than tipsx degrees from here.
                if (Math.abs(dong2 - loadedLatitude) > tipsx || Math.abs(dong1 - loadedLongitude) > tipsx) {
                    loadedLatitude = dong2;
                    loadedLongitude = dong1;
                    poiItems.clear();
                    if (key.equals("5")) {
                        // DownloadImageTask takes latitude then longitude as text, while getMark1
                        // takes x as longitude and y as latitude.
                        new DownloadImageTask()
                                .execute("" + dong2, "" + dong1);
                    } else {
                        getMark1("" + key, dong1, dong2);
                    }
                }
            }
            // A zoom change clears the map and redraws the markers from poiItems: addToMap1 from
            // zoom 10 up, addToMap2 below. Because clear removes everything, the route and the
            // accident marker are added back when routeShown is true. Example: zoom drops from 11
            // to 9, so addToMap2(key) draws the markers and 9 is stored in zoom.
            if (zoom != aMap.getCameraPosition().zoom && poiItems != null) {// 搜索过才有图层要按缩放重画
                aMap.clear(true);// 清空地图
                poiOverlay = new PoiOverlay(aMap, poiItems);
                poiOverlay.removeFromMap();
                if (aMap.getCameraPosition().zoom >= 10) {
                    poiOverlay.addToMap1(key);
                } else {
                    poiOverlay.addToMap2(key);
                }
                if (routeShown) {
                    drivingRouteOverlay.addToMap();
                    poiOverlay1.removeFromMap();
                    poiOverlay1.addToMap1("80");
                }
                zoom = aMap.getCameraPosition().zoom;
            }
        }
        System.out.println("on:onCameraChangeFinish");
    }

    @Override
    public void onTouch(MotionEvent arg0) {

    }

    /**
     * Places the tapped point according to mMapClickMode. Start moves mStartMarker there and makes
     * the point the only start; end does the same with mEndMarker1 and the end list; MAP_CLICK_NO
     * ignores the tap. The fields receive the success texts that startSearchResult and
     * endSearchResult look for, so a tapped point is used directly instead of being searched by
     * name.
     */
    private void addPointToMap(LatLng latLng) {

        NaviLatLng naviLatLng = new NaviLatLng(latLng.latitude,
                latLng.longitude);
        LatLng position = new LatLng(latLng.latitude, latLng.longitude);

        switch (mMapClickMode) {
            case MAP_CLICK_START:
                mStartMarker.setPosition(position);
                mStartPoints.clear();
                mStartPoint = naviLatLng;
                mStartPoints.add(mStartPoint);
                // 重置起始点高亮
                mStartPointText.setTextColor(Color.rgb(42, 43, 43));
                setTextDescription(mStartPointText, "已成功设置起点");
                break;
            case MAP_CLICK_END:
                mEndMarker1.setPosition(position);
                mEndPoints.clear();
                mEndPoint = naviLatLng;
                mEndPoints.add(mEndPoint);
                // 重置终点高亮
                mEndPointText.setTextColor(Color.rgb(42, 43, 43));
                setTextDescription(mEndPointText, "已成功设置终点");

                // Assigned after setTextDescription, so this value replaces the "selftype" the end
                // watcher has just written.
                endSetBy = "no";
                break;
            default:
                break;
        }
    }

    /**
     * 用户选择的起点类型
     *
     * @return
     */
    private AdapterView.OnItemClickListener getOnItemClickListener() {
        // Maps the start drop-down position: 0 uses the current location, 1 arms the next tap as
        // the start. Positions are read whatever adapter is set, so after the input-tips watcher
        // replaces the list, picking its first or second tip also takes these branches.
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                switch (index) {
                    case BY_MY_POSITION:
                        mStartPointMethod = MAP_CLICK_NO;
                        break;
                    case BY_MAP_POSITION:
                        mStartPointMethod = MAP_CLICK_START;
                        mMapClickMode = MAP_CLICK_START;
                        showToast("点击地图添加起点");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 启动导航监听
     */
    private AMapNaviListener getAMapNaviListener() {
        // Created once and cached, so onResume and onPause pass the same object to
        // setAMapNaviListener and removeAMapNaviListener. Only the two route result callbacks act;
        // the other callbacks are empty.
        if (mAmapNaviListener == null) {
            mAmapNaviListener = new AMapNaviListener() {
                // 路径计算成功后的回调
                @Override
                public void onCalculateRouteSuccess() {
                    // Closes the planning dialog and acts on mNaviMethod. ROUTE_METHOD with
                    // mianpage 0 copies the calculated ends into startPoint and endPoint and runs
                    // a RouteSearch drive query to draw the path here; with mianpage 1 it opens
                    // NaviRouteActivity. NAVI_METHOD opens NaviCustomActivity1 for guidance.
                    dissmissmProgressDialog();
                    switch (mNaviMethod) {
                        case ROUTE_METHOD:
                            switch (mianpage) {
                                case 0:
                                    LatLonPoint p1 = new LatLonPoint(
                                            mStartPoint.getLatitude(), mStartPoint.getLongitude());
                                    LatLonPoint p2 = new LatLonPoint(
                                            mEndPoint.getLatitude(), mEndPoint.getLongitude());
                                    // Keeping these lets the start-navigation bar pass the same
                                    // ends to startAMapNavi later.
                                    startPoint = p1;
                                    endPoint = p2;
                                    searchRouteResult(p1, p2);
                                    break;
                                case 1:
                                    Intent intent = new Intent(getActivity(),
                                            NaviRouteActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    mianpage = 0;

                            }
                            break;
                        case NAVI_METHOD:
                            Intent standIntent = new Intent(getActivity(),
                                    NaviCustomActivity1.class);
                            standIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(standIntent);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCalculateRouteFailure(int arg0) {
                    // A failed calculation only closes the dialog and shows a toast; the point
                    // lists keep the ends that were tried.
                    dissmissmProgressDialog();
                    showToast("路径规划出错");
                }

                @Override
                public void onInitNaviFailure() {

                }

                @Override
                public void onInitNaviSuccess() {

                }

                @Override
                public void onStartNavi(int type) {

                }

                @Override
                public void onTrafficStatusUpdate() {

                }

                @Override
                public void onLocationChange(AMapNaviLocation location) {

                }

                @Override
                public void onGetNavigationText(int type, String text) {

                }

                @Override
                public void onEndEmulatorNavi() {

                }

                @Override
                public void onArriveDestination() {

                }

                @Override
                public void onArrivedWayPoint(int wayID) {

                }

                @Override
                public void onGpsOpenStatus(boolean enabled) {
                }

                @Override
                public void onNaviInfoUpdate(NaviInfo naviinfo) {

                }

                @Override
                public void onReCalculateRouteForTrafficJam() {

                }

                @Override
                public void onReCalculateRouteForYaw() {

                }

                @Override
                public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

                }
            };
        }
        return mAmapNaviListener;
    }

    /**
     * 显示Toast消息
     *
     * @param msg
     */
    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置路径规划所需要的起点和终点信息
     *
     * @param textView
     * @param text
     */
    private void setTextDescription(TextView textView, String text) {
        // Only sets the text; on the start and end fields this also fires their TextWatchers.
        textView.setText(text);
    }

    /**
     * 显示规划线路对话框
     */
    private void showmProgressDialog() {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage("线路规划中");
        mProgressDialog.show();
    }

    /**
     * 隐藏规划线路对话框
     */
    private void dissmissmProgressDialog() {
        // Closes the route-planning spinner if one has been created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Forwards resume to the map, registers the cached navigation listener and starts TTS
     * speaking. onPause undoes the first two.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        mAmapNavi.setAMapNaviListener(getAMapNaviListener());

        TTSController ttsManager = TTSController.getInstance(getActivity());// 单例体模式
        ttsManager.startSpeaking();
    }

    /**
     * Removes the same listener instance that onResume added.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        mAmapNavi.removeAMapNaviListener(getAMapNaviListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    // 规划页面搜索起终点

    /**
     * 开始搜索路径规划方案
     */
    public void startSearchResult() {
        // Finds the start, then hands over to endSearchResult. A start set by map tap (its success
        // text) is used as is. "我的位置" or an empty field takes the last fix lp, and any exception
        // while reading lp is swallowed. Any other text is searched as a POI in the city from
        // NewMainTabFragment, and the dialog pick calls endSearchResult. Example: the field holds
        // a place name, so startSearchQuery is sent, and onPoiSearched matches it and opens the
        // start dialog.
        strStart = mStartPointText.getText().toString().trim();
        strEnd = mEndPointText.getText().toString().trim();

        if (mStartPoint != null && strStart.equals("已成功设置起点")) {
            startPoint = new LatLonPoint(mStartPoint.getLatitude(),
                    mStartPoint.getLongitude());
            endSearchResult();
        } else {
            if (mStartPoint != null
                    && (strStart.equals("我的位置") || strStart.equals(""))) {
                mStartMarker.remove();
                try {
                    startPoint = new LatLonPoint(lp.getLatitude(),
                            lp.getLongitude());
                    mStartPoint.setLatitude(lp.getLatitude());
                    mStartPoint.setLongitude(lp.getLongitude());
                } catch (Exception e) {

                }
                endSearchResult();
            } else {
                showProgressDialog("正在搜索起点");
                // The query is stored in the field so onPoiSearched can recognise this result;
                // results come 10 per page, page 0.
                startSearchQuery = new PoiSearch.Query(strStart, "",
                        NewMainTabFragment.city.getText().toString().trim());
                startSearchQuery.setPageNum(0);// 设置查询第一页
                startSearchQuery.setPageSize(10);// 设置查询结果为一页10条

                PoiSearch poiSearch = new PoiSearch(getActivity(),
                        startSearchQuery);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();// 异步查询
            }
        }
    }

    /**
     * Finds the end. A tapped end (its success text), or a title containing one of the three
     * category words as onMarkerClick writes it, goes straight to calculateDriverRoute with
     * mEndPoint. Any other text is searched as a POI, and picking from the end dialog goes
     * directly to searchRouteResult without AMapNavi. Example: after clicking a service-area
     * marker, the field holds its title, so calculateDriverRoute runs at once.
     */
    public void endSearchResult() {
        strEnd = mEndPointText.getText().toString().trim();

        if (mEndPoint != null && strEnd.equals("已成功设置终点")) {
            calculateDriverRoute();
        } else {
            if (mEndPoint != null
                    && (strEnd.contains("收费站") || strEnd.contains("服务区") || strEnd
                    .contains("抓拍"))) {
                calculateDriverRoute();
            } else {
                showProgressDialog();
                endSearchQuery = new PoiSearch.Query(strEnd, "", NewMainTabFragment.city.getText().toString().trim());
                endSearchQuery.setPageNum(0);// 设置查询第一页
                endSearchQuery.setPageSize(10);// 设置查询结果为一页10条

                PoiSearch poiSearch = new PoiSearch(getActivity(),
                        endSearchQuery);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();// 异步查询
            }
        }
    }

    /**
     * 路线查询监听
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    /**
     * Handles the drive search from searchRouteResult. On rCode 0 with at least one path, it
     * closes any open POI window and draws the first path if no route is shown. It shows the
     * navigation bar and asks getTrafficInfo for accidents along that path. rCode 27 and 32 show
     * the network and key error strings; any other code shows the generic error with the code
     * appended.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        dissmissProgressDialog();

        if (rCode == 0) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                driveRouteResult = result;

                if (currentMarker != null) {
                    currentMarker.hideInfoWindow();
                    point = true;
                    currentMarker = null;
                }

                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                if (routeShown) {
                } else {
                    drivingRouteOverlay = new DrivingRouteOverlay(getActivity(),
                            aMap, drivePath, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos());
                    drivingRouteOverlay.removeFromMap1();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    routeShown = true;
                    layoutnavi.setVisibility(View.VISIBLE);
                    // Polyline points of every step are joined as "longitude,latitude" pairs
                    // separated by ";". Example: longitude 114.1 latitude 38.0, then longitude
                    // 114.2 latitude 38.1, give "114.1,38.0;114.2,38.1".
                    String gpss = "";// 沿线各点 "经度,纬度;经度,纬度…"
                    for (DriveStep step : drivePath.getSteps()) {
                        for (LatLonPoint plp : step.getPolyline()) {
                            gpss += (gpss.length() > 0 ? ";" : "") + plp.getLongitude() + "," + plp.getLatitude();
                        }
                    }
                    // Start and end are sent in the same "longitude,latitude" form, taken from the
                    // positions the search returned.
                    getTrafficInfo(result.getStartPos().getLongitude() + "," + result.getStartPos().getLatitude(),
                            result.getTargetPos().getLongitude() + "," + result.getTargetPos().getLatitude(), gpss, drivePath);
                }
                // Category markers are removed whenever a path came back, whether or not it was
                // just drawn.
                poiOverlay.removeFromMap();
            } else {
                ToastUtil.show(getActivity(), R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.show(getActivity(), R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(getActivity(), R.string.error_key);
        } else {
            ToastUtil.show(getActivity(),
                    getString(R.string.error_other) + rCode);
        }

    }

    /*
    查询导航路径沿线是否有事故
     */
    //查询行车路线沿线交通信息

    /**
     * 获取沿路事故点
     *
     * @param start
     * @param end
     * @param gpss
     * @param drivePath
     */
    private void getTrafficInfo(String start, String end, String gpss, DrivePath drivePath) {
        // Asks the web service (jkid 01A05) for accidents on the route, sending start, end and the
        // full point string inside bad, ead and gpss elements. Only the first returned record is
        // shown, as a single poiOverlay1 marker drawn with "80". An empty list or a null result
        // shows the no-accident toast; decoding or parsing errors are printed.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String[] query = new String[]{"<bad>" + start + "</bad>", "<ead>" + end + "</ead>", "<gpss>" + gpss + "</gpss>"};
        System.out.println("leng:" + gpss.length());

        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
        map.put("xtlb", "01");
        map.put("jkxlh", WebServiceUtils.jkxlh);
        map.put("jkid", "01A05");
        map.put("QueryXmlDoc", QueryXmlDoc);

        WebServiceUtils.callWebService("queryObjectOut", map,
                new WebServiceCallBack() {
                    @Override
                    public void callBack(SoapObject result) {
                        if (result != null) {

                            String s = result.getProperty("queryObjectOutResult").toString();
                            try {
                                String ss = URLDecoder.decode(s, "utf-8");
                                Document doc = XmlTool.stringToXML(ss);
                                ArrayList<MarkPo> linkedList = XmlTool.prasMarkListDoc(doc);
                                if (linkedList.size() > 0) {
                                    System.out.println("jiushizhge:" + linkedList.get(0).getTitle() + " " + linkedList.get(0).getX() + " " + linkedList.get(0).getY());
                                    // Record Y is the latitude and X the longitude. Road id,
                                    // piles, road name and state are kept in the PoiItem's tel,
                                    // adCode, cityName and typeDes fields.
                                    LatLonPoint plp = new LatLonPoint(linkedList.get(0).getY(),
                                            linkedList.get(0).getX());
                                    PoiItem p = new PoiItem(
                                            "0", plp, linkedList.get(0).getTitle(), linkedList.get(0).getSnippet());
                                    p.setTel(linkedList.get(0).getRoadid());
                                    p.setAdCode(linkedList.get(0).getPiles());
                                    p.setCityName(linkedList.get(0).getRoadname());
                                    p.setTypeDes(linkedList.get(0).getState());
                                    // The distance text is parsed as a double and truncated:
                                    // "1234.7" gives 1234.
                                    double x = Double.valueOf(linkedList.get(0).getDistance());
                                    p.setDistance((int) x);
                                    poiItems1 = new ArrayList<PoiItem>();
                                    poiItems1.add(p);
                                    poiOverlay1 = new PoiOverlay(aMap, poiItems1);
                                    poiOverlay1.removeFromMap();
                                    poiOverlay1.addToMap1("80");
                                } else {
                                    Toast.makeText(getActivity().getApplication(), "规划路线上没有事故", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity().getApplication(), "规划路线上没有事故", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    @Override

    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }

    /**
     * Removes any drawn route and accident marker first, so routeShown is false and
     * onDriveRouteSearched draws the new route. It then requests a drive route between the two
     * points with the search spinner shown.
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        showProgressDialog();

        if (routeShown) {
            drivingRouteOverlay.removeFromMap();
            routeShown = false;
            poiItems1.clear();
            poiOverlay1.removeFromMap();
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Same shared spinner as the no-argument overload, but cancelable and showing the given
     * message.
     */
    private void showProgressDialog(String s) {
        if (progDialog == null)
            progDialog = new ProgressDialog(getActivity());
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage(s);
        progDialog.show();
    }

    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * POI信息查询
     */
    public void doSearchPoiDetail(String poiId) {
        // Runs only once SearchFwq has created poiSearch, and does nothing for a null id; the
        // answer arrives in onPoiItemDetailSearched.
        if (poiSearch != null && poiId != null) {
            poiSearch.searchPOIDetailAsyn(poiId);
            // 异步处理
        }
    }

    /**
     * Handles results by the query that produced them. startSearchQuery opens the start pick
     * dialog. endSearchQuery opens the end pick dialog, or a toast when empty. query, the
     * SearchFwq category search, switches the map to that category loaded from the web service.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 本页面进度框和其它搜索通用
        dissmissProgressDialog();
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                // startSearchQuery and endSearchQuery are tested first; the check against query
                // below runs for every result, independent of this branch.
                if (result.getQuery().equals(startSearchQuery)) {

                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(
                            getActivity(), poiItems);
                    dialog.setTitle("您要找的起点是:");
                    dialog.show();
                    // Picking a start stores its point and title, copies the coordinates into
                    // mStartPoint and goes on to the end.
                    dialog.setOnListClickListener(new OnListItemClick() {
                        @Override
                        public void onListItemClick(
                                RouteSearchPoiDialog dialog, PoiItem startpoiItem) {
                            startPoint = startpoiItem.getLatLonPoint();
                            strStart = startpoiItem.getTitle();
                            mStartPointText.setText(strStart);
                            mStartPoint.setLongitude(startPoint.getLongitude());
                            mStartPoint.setLatitude(startPoint.getLatitude());
                            endSearchResult();
                        }
                    });
                } else if (result.getQuery().equals(endSearchQuery)) {
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems.size() == 0) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                "未查到相关数据，请输入详细地址", Toast.LENGTH_SHORT).show();
                    } else {
                        RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(getActivity(), poiItems);
                        dialog.setTitle("您要找的终点是:");
                        dialog.show();
                        // Picking an end stores it and goes straight to the drive search, using
                        // startPoint from the start step.
                        dialog.setOnListClickListener(new OnListItemClick() {
                            @Override
                            public void onListItemClick(
                                    RouteSearchPoiDialog dialog, PoiItem endpoiItem) {
                                endPoint = endpoiItem.getLatLonPoint();
                                strEnd = endpoiItem.getTitle();
                                mEndPointText.setText("" + strEnd);
                                mEndPoint.setLongitude(endPoint.getLongitude());
                                mEndPoint.setLatitude(endPoint.getLatitude());
                                searchRouteResult(startPoint, endPoint);
                            }
                        });
                    }
                }
                // Each known keyword loads its markers through getMark with a type code around the
                // current fix and sets key for later reloads. It turns on camera reloads, resets
                // the reload centre and threshold, ends the otherpoi pause and sets move2 so the
                // first rebuild zooms to fit. For these keywords the PoiSearch list itself is not
                // drawn.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiItem数据时，会有搜索关键字附近的城市

                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (query.getQueryString().equals("餐饮")) {
                        getMark("1", 0, 0);
                        key = "1";
                        move = true;
                        tipsx = 0.3;
                        tipsy = 0.3;
                        loadedLatitude = 38.01595;
                        loadedLongitude = 114.435289;
                        otherpoi = false;
                        move2 = true;
                    } else if (query.getQueryString().equals("住宿")) {
                        getMark("2", 0, 0);
                        key = "2";
                        move = true;
                        tipsx = 0.3;
                        tipsy = 0.3;
                        loadedLatitude = 38.01595;
                        loadedLongitude = 114.435289;
                        otherpoi = false;
                        move2 = true;
                    } else if (query.getQueryString().equals("收费站")) {
                        getMark("3", 0, 0);
                        key = "3";
                        move = true;
                        tipsx = 0.3;
                        tipsy = 0.3;
                        loadedLatitude = 38.01595;
                        loadedLongitude = 114.435289;
                        otherpoi = false;
                        move2 = true;
                    } else if (query.getQueryString().equals("服务区")) {
                        getMark("4", 0, 0);
                        key = "4";
                        move = true;
                        tipsx = 0.3;
                        tipsy = 0.3;
                        loadedLatitude = 38.01595;
                        loadedLongitude = 114.435289;
                        otherpoi = false;
                        move2 = true;
                    } else if (query.getQueryString().equals("抓拍")) {
                        // 抓拍 loads scenic points with DownloadImageTask at the current fix instead
                        // of getMark; key "5" keeps later reloads on the same task.
                        new DownloadImageTask().execute("" + lp.getLatitude(), "" + lp.getLongitude());
                        key = "5";
                        move = true;
                        tipsx = 0.3;
                        tipsy = 0.3;
                        loadedLatitude = 38.01595;
                        loadedLongitude = 114.435289;
                        otherpoi = false;
                        move2 = true;
                    } else if (query.getQueryString().equals("加油站")) {
                        getMark("8", 0, 0);
                        key = "8";
                        move = true;
                        tipsx = 0.3;
                        tipsy = 0.3;
                        loadedLatitude = 38.01595;
                        loadedLongitude = 114.435289;
                        otherpoi = false;
                        move2 = true;
                    } else if (query.getQueryString().equals("救援")) {
                        getMark("8", 0, 0);
                        key = "8";
                        move = true;
                        tipsx = 0.3;
                        tipsy = 0.3;
                        loadedLatitude = 38.01595;
                        loadedLongitude = 114.435289;
                        otherpoi = false;
                        move2 = true;
                        myLatLng = new LatLng(lp.getLatitude(), lp.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

                    } else if ((poiItems == null || poiItems.size() <= 0)
                            && suggestionCities != null
                            && suggestionCities.size() > 0) {// POI搜索无结果时显示建议城市
                        // For other keywords with no points but suggested cities, the map is
                        // cleared and the suggestions are drawn and fitted.
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap,
                                suggestionCities);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    }
                }

            } else {
                // A null result or a result without a query only shows the retry toast.
                Toast.makeText(getActivity().getApplicationContext(),
                        "未查到相关数据，请重试", Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.error_network, Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.error_key, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(),
                    getString(R.string.error_other) + rCode, Toast.LENGTH_SHORT)
                    .show();

        }

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
        // Closes the spinner. On success it puts the detail snippet on detailMarker, but only when
        // the detail has a deep type. Network and key errors show toasts; other codes are ignored.
        dissmissProgressDialog();
        if (rCode == 0) {
            if (result != null) {
                if (detailMarker != null) {
                    StringBuffer sb = new StringBuffer(
                            result.getSnippet());

                    if (result.getDeepType() != null) {
                        detailMarker.setSnippet(sb.toString());
                    }
                }
            }
        } else if (rCode == 27) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.error_network, Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.error_key, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback the map handed to activate; each successful fix is passed to it so the location dot
     * moves. The client and its options are created in activate.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient = null;
    AMapLocationClientOption locationOption = null;

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Starts a continuous high-accuracy location client that reports to onLocationChanged,
        // with addresses, no mock locations and cached fixes allowed. It asks for one fix every
        // 60000 ms, that is one a minute. The static dingwei flag lets it start only once until
        // deactivate runs.
        if (dingwei) {
            mListener = listener;
            locationClient = new AMapLocationClient(getActivity().getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);// 最好可以把是否需要获取逆地址信息添加进去
            locationOption.setOnceLocation(false);
            locationOption.setWifiActiveScan(false);
            locationOption.setMockEnable(false);// 是否允许模拟位置
            locationOption.setLocationCacheEnable(true);

            locationOption.setInterval(60000);
            // 设置定位参数，最好放在定位启动前
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            dingwei = false;
        }
    }

    /**
     * 定位成功后回调函数
     */

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // On error code 0, stores the fix as maLocation and lp and makes it both mStartPoint and
        // mPoint. It replaces the start list with it, moves the location dot and records myLatLng.
        // mPoint and mStartPoint then share one object until calculateDriverRoute or startAMapNavi
        // put a new one in mStartPoint. Other error codes are only logged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                amapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getAccuracy();// 获取精度信息

                mIsGetGPS = true;
                maLocation = amapLocation;

                lp = new LatLonPoint(amapLocation.getLatitude(),
                        amapLocation.getLongitude());

                mStartPoint = new NaviLatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());

                mPoint = mStartPoint;

                mStartPoints.clear();
                mListener.onLocationChanged(amapLocation);
                mStartPoints.add(mStartPoint);
                myLatLng = new LatLng(lp.getLatitude(), lp.getLongitude());
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops updates and drops the map callback; dingwei is set so the next activate starts a
        // new client.
        mListener = null;
        dingwei = true;// 再激活时重新定位
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 自定义Infow window界面
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        // Builds the info window for a marker. Period 7 markers, which onMarkerClick looks up in
        // poiItems1, use mark1 with title and snippet swapped. All others are looked up in
        // poiItems through poiOverlay.getPoiIndex, so they must come from the current poiOverlay.
        // It wires the go, phone and (outside a SearchFwq pause) details buttons, then moves the
        // camera.
        if (marker.getPeriod() == 7) {
            view = getActivity().getLayoutInflater().inflate(R.layout.mark1, null);
            view.cancelLongPress();
            TextView title = (TextView) view.findViewById(R.id.marktitle);
            title.setText(marker.getSnippet());

            TextView snippet = (TextView) view.findViewById(R.id.marksnippet);
            snippet.setText(marker.getTitle());

        } else {

            view = getActivity().getLayoutInflater().inflate(R.layout.mark, null);
            view.cancelLongPress();
            TextView title = (TextView) view.findViewById(R.id.marktitle);
            title.setText(marker.getTitle());

            TextView phonenum = (TextView) view.findViewById(R.id.markphonenum);

            TextView distance = (TextView) view.findViewById(R.id.markdistance);

            phonenum.setText("" + poiItems.get(poiOverlay.getPoiIndex(marker)).getTel());
            int dis = poiItems.get(poiOverlay.getPoiIndex(marker)).getDistance();
            TextView snippet = (TextView) view.findViewById(R.id.marksnippet);
            snippet.setText(marker.getSnippet());

            ImageButton markdetails = (ImageButton) view.findViewById(R.id.markdetails);
            ImageButton markphone = (ImageButton) view.findViewById(R.id.markphone);
            ImageButton markgo = (ImageButton) view.findViewById(R.id.markgo);

            // Distance text: 1 to 999 is shown in metres, over 30000 as more than 30 km, and -44
            // (which getMark sets for state "000") as a closed toll station. Anything else,
            // including 0 and 1000 to 30000, is shown as more than 1 km. Example: 1233 from
            // DownloadImageTask gives the more-than-1-km text.
            if (dis <= 999 && dis > 0) {
                distance.setText(dis + "米   状态:开启");
            } else if (dis > 30000) {
                distance.setText("超过30千米   状态:开启");
            } else if (dis == -44) {
                distance.setText("收费站已关闭");
            } else {
                distance.setText("超过1千米   状态:开启");
            }

            markgo.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    startAMapNavi(marker);
                }
            });

            markphone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Entries holding the 暂无电话 text, which DownloadImageTask sets for scenic
                    // points, only show a toast. Others start a call with a tel: URI built from
                    // the stored number.
                    if (poiItems.get(poiOverlay.getPoiIndex(marker)).getTel().equals("暂无电话")) {
                        Toast.makeText(getActivity().getApplicationContext(), "暂无电话",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(
                                "android.intent.action.CALL",
                                Uri.parse("tel:"
                                        + poiItems
                                        .get(poiOverlay.getPoiIndex(marker))
                                        .getTel()));
                        startActivity(intent);
                    }
                }
            });

            if (otherpoi) {

            } else {
                markdetails.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Finds the poiItems entry whose title equals the marker's title. The loop
                        // does not stop early, so with duplicate titles the last match wins; with
                        // no match n stays 0 and type stays empty.
                        int n = 0;
                        int m = 0;
                        String type = "";
                        for (m = 0; m < poiItems.size(); m++) {
                            if (marker.getTitle().equals(poiItems.get(m).getTitle())) {
                                type = poiItems.get(m).getTypeDes();
                                n = m;
                            }
                        }
                        getMarkdetail(n, type);
                    }
                });
            }
        }
        // The camera centre goes 0.04 degrees north of the marker, which puts the marker below the
        // centre. That centre is also stored as the loaded position, so onCameraChangeFinish
        // measures no distance and does not reload.
        markerloca = new LatLng(marker.getPosition().latitude + 0.04,
                marker.getPosition().longitude);
        loadedLatitude = markerloca.latitude;// 窗口自己的移动不算拖动地图，不重新加载
        loadedLongitude = markerloca.longitude;

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(markerloca));

        return view;
    }

    /**
     * 规划路线
     *
     * @param marker
     */
    public void startAMapNavi(Marker marker) {
        // Plans a route from the last fix (mPoint) to the marker with ROUTE_METHOD, so on success
        // it is drawn here through searchRouteResult. Writing 我的位置 into the start field makes a
        // later planning press also start from the current location.
        int drivermode = getDriveMode();
        mStartPointText.setText("我的位置");
        Double nn = marker.getPosition().longitude;
        Double mm = marker.getPosition().latitude;

        NaviLatLng naviLatLng = new NaviLatLng(mPoint.getLatitude(),
                mPoint.getLongitude());
        mStartPoints.clear();
        mStartPoint = naviLatLng;
        mStartPoints.add(mStartPoint);
        NaviLatLng naviLongitude = new NaviLatLng(mm, nn);
        mEndPoints.clear();
        mEndPoint = naviLongitude;
        mEndPoints.add(mEndPoint);

        mNaviMethod = ROUTE_METHOD;
        boolean calculateSuccess = mAmapNavi.calculateDriveRoute(mStartPoints,
                mEndPoints, mWayPoints, drivermode);
        if (calculateSuccess) {

        } else {

        }
    }

    /**
     * Starts guidance between two coordinates. Both lists are replaced with one point each, and
     * NAVI_METHOD makes onCalculateRouteSuccess open NaviCustomActivity1. Returns CALCULATESUCCESS
     * or CALCULATEERROR from the boolean of calculateDriveRoute.
     */
    public int startAMapNavi(double startlatitue, double startlongitude,
                             double endlatitude, double endlongitude) {
        int driverFlag = 0;
        int drivermode = AMapNavi.DrivingDefault;
        NaviLatLng naviLatLng = new NaviLatLng(startlatitue, startlongitude);
        mStartPoints.clear();
        mStartPoint = naviLatLng;
        mStartPoints.add(mStartPoint);
        NaviLatLng naviLongitude = new NaviLatLng(endlatitude, endlongitude);
        mEndPoints.clear();
        mEndPoint = naviLongitude;
        mEndPoints.add(mEndPoint);

        mNaviMethod = NAVI_METHOD;
        boolean calculateSuccess = mAmapNavi.calculateDriveRoute(mStartPoints,
                mEndPoints, mWayPoints, drivermode);
        if (calculateSuccess) {
            driverFlag = CALCULATESUCCESS;
        } else {
            driverFlag = CALCULATEERROR;
        }
        return driverFlag;
    }

    /**
     * 自定义infowindow窗口的infocontents
     */
    @Override
    public View getInfoContents(Marker arg0) {

        // Returning null leaves the whole window to getInfoWindow.
        return null;
    }

    /**
     * 自定义Infow window点击事件
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * 选择地图图层之后调用
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                               long arg3) {
        // The map type changes only once aMap exists; the text of the chosen entry picks the type.
        if (aMap != null) {
            setLayer((String) arg0.getItemAtPosition(position));
        }
    }

    /**
     * The label must match one of the four literals exactly; any other label leaves the map type
     * unchanged.
     */
    private void setLayer(String item) {

        if (item.equals("正常模式")) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        } else if (item.equals("卫星模式")) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);

        } else if (item.equals("夜晚模式")) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else if (item.equals("导航模式")) {
            aMap.setMapType(AMap.MAP_TYPE_NAVI);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * 监听marker点击
     */
    @Override
    public boolean onMarkerClick(Marker arg0) {
        // Acts only on markers that belong to poiOverlay or poiOverlay1; route start and end
        // markers fall through. It stores the marker as current and detail marker, blocks end
        // placement by taps and requests the POI detail. For a category marker it also removes any
        // route and accident overlay, makes the marker the only end point and writes its title
        // into the end field. Returning false lets the map continue with its own marker handling.
        if ((poiOverlay != null && poiItems != null && poiItems.size() > 0 && poiOverlay.getPoiIndex(arg0) >= 0) || (poiOverlay1 != null && poiItems1 != null && poiItems1.size() > 0 && poiOverlay1.getPoiIndex(arg0) >= 0)) {// 路线的起终点不是兴趣点，点了什么也不做
            detailMarker = arg0;
            currentMarker = arg0;
            point = false;
            mEndPoints.clear();
            // Period 7 identifies a marker whose detail id comes from poiItems1; for it the end
            // list is only cleared.
            if (arg0.getPeriod() == 7) {
                doSearchPoiDetail(
                        poiItems1.get(poiOverlay1.getPoiIndex(arg0))
                                .getPoiId());
            } else {

                doSearchPoiDetail(poiItems.get(poiOverlay.getPoiIndex(arg0))
                        .getPoiId());
                if (routeShown) {
                    drivingRouteOverlay.removeFromMap();
                    layoutnavi.setVisibility(View.INVISIBLE);
                    routeShown = false;
                    poiOverlay1.removeFromMap();
                }
                mEndPoint = new NaviLatLng(arg0.getPosition().latitude,
                        arg0.getPosition().longitude);
                mEndPoints.add(mEndPoint);
                setTextDescription(mEndPointText, arg0.getTitle());
                endSetBy = "ok";

                if (otherpoi) {

                } else {
                    // Outside a SearchFwq pause, walks the markers on screen. On the last one, and
                    // only while finalpoint is set, that marker is removed and the flag cleared.
                    int m = 1;
                    List<Marker> saveMarkerList = aMap.getMapScreenMarkers();
                    if (saveMarkerList != null && saveMarkerList.size() > 0) {
                        for (Marker marker : saveMarkerList) {
                            if (m == saveMarkerList.size()) {
                                if (finalpoint) {

                                    marker.remove();
                                    saveMarkerList.get(m - 1).remove();
                                    finalpoint = false;
                                }
                            }
                            m++;
                        }
                    }

                }

            }
        }
        return false;
    }

    /*
     * 根据定位模式的不同选择设置定位类型
     */

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Receives changes from both radio groups. gps_locate_button sets the location display
        // type; gps_follow_button makes the view follow the device, and gps_rotate_button also
        // turns the map with the heading. Ids from mNaviMethodGroup reach the default case and do
        // nothing.
        switch (i) {
            case R.id.gps_locate_button:

                aMap.setMyLocationType(6);
                break;

            case R.id.gps_follow_button:

                // 定位、且将视角移动到地图中心点，并且会跟随设备移动
                aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
                break;
            case R.id.gps_rotate_button:
                // 定位、且将视角移动到地图中心点，地图依照设备方向旋转，并且会跟随设备移动。（1秒1次定位）（1秒1次定位)如果不设置定位(amap.setMyLocationEnabled(true);)的话不会生效
                aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_ROTATE);

                break;

            default:
                break;
        }
    }


    // 设置滚动条
    private void showProgressDialog() {
        // Shared spinner with the searching message. It is not cancelable, so it stays until a
        // search callback closes it.
        if (progDialog == null)
            progDialog = new ProgressDialog(getActivity());
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage("正在搜索中");
        progDialog.show();
    }

    /*
     * 构建marker
     */

    public void getMark(final String type, double x, double y) {
        // Loads markers of one type from the web service (jkid 01A03) around (x, y), or around the
        // last fix when either is 0, and replaces poiItems with them. After dropping duplicates it
        // clears the map, runs setUpMap and draws by zoom. It then empties both route fields and
        // point lists, removes any route, and zooms to fit once if move2 is set. An empty answer
        // shows the no-places toast and leaves the map as it was.
        String[] query;
        // x is the longitude and y the latitude; an actual coordinate of exactly 0 in either one
        // falls back to lp.
        if (x != 0 && y != 0) {
            query = new String[]{"<x>" + x + "</x>", "<y>" + y + "</y>",
                    "<type>" + type + "</type>"};
        } else {
            query = new String[]{"<x>" + lp.getLongitude() + "</x>",
                    "<y>" + lp.getLatitude() + "</y>", "<type>" + type + "</type>"};
        }
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
        map.put("xtlb", "01");
        map.put("jkxlh", WebServiceUtils.jkxlh);
        map.put("jkid", "01A03");
        map.put("QueryXmlDoc", QueryXmlDoc);
        WebServiceUtils.callWebService("queryObjectOut", map,
                new WebServiceCallBack() {
                    @Override
                    public void callBack(SoapObject result) {
                        if (result != null) {
                            String s = result.getProperty("queryObjectOutResult")
                                    .toString();
                            try {
                                String ss = java.net.URLDecoder.decode(s, "utf-8");

                                try {
                                    Document doc = XmlTool.stringToXML(ss);
                                    ArrayList<MarkPo> linkedList = XmlTool
                                            .prasMarkListDoc(doc);
                                    if (linkedList.size() == 0) {
                                        Toast.makeText(getActivity()
                                                        .getApplicationContext(), "附近没有此类地点",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    // Emptied only after the answer parsed, just before the new
                                    // points are added, so every rebuilt marker index refers to
                                    // the new list.
                                    poiItems.clear();
                                    // Removes later duplicates: for each i, j runs from the end
                                    // down to i + 1 and drops entries with the same title and road
                                    // id, so the first occurrence stays. The size is re-read on
                                    // each pass. Example: [A/r1, B/r2, A/r1] loses index 2 when i
                                    // = 0, leaving [A/r1, B/r2].
                                    for (int i = 0; i < linkedList.size() - 1; i++) {
                                        for (int j = linkedList.size() - 1; j > i; j--) {
                                            if (linkedList.get(j).getTitle()
                                                    .equals(linkedList.get(i)
                                                            .getTitle())
                                                    && linkedList.get(j).getRoadid()
                                                    .equals(linkedList.get(i)
                                                            .getRoadid())) {
                                                linkedList.remove(j);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < linkedList.size(); i++) {
                                        LatLonPoint plp = new LatLonPoint(linkedList
                                                .get(i).getY(), linkedList.get(i)
                                                .getX());
                                        PoiItem p = new PoiItem(linkedList.get(i)
                                                .getId(), plp, linkedList.get(i)
                                                .getTitle(), linkedList.get(i)
                                                .getSnippet());
                                        p.setTel(linkedList.get(i).getTel());
                                        p.setAdCode(linkedList.get(i).getAdcode());
                                        p.setAdName(linkedList.get(i).getAdname());
                                        p.setCityCode(linkedList.get(i)
                                                .getCitycode());
                                        p.setCityName(linkedList.get(i)
                                                .getCityname());
                                        p.setProvinceCode(linkedList.get(i)
                                                .getProvincecode());
                                        p.setProvinceName(linkedList.get(i)
                                                .getProvincename());
                                        p.setTypeDes(linkedList.get(i).getType());
                                        p.setDiscountInfo(true);
                                        p.setGroupbuyInfo(true);
                                        p.setIndoorMap(true);
                                        // The distance text is parsed as a double and truncated to
                                        // int; state "000" then replaces it with -44, which
                                        // getInfoWindow shows as a closed toll station.
                                        p.setDistance(Double.valueOf(linkedList.get(i).getDistance()).intValue());
                                        if (linkedList.get(i).getState() != null) {
                                            if (linkedList.get(i).getState()
                                                    .equals("000")) {
                                                p.setDistance(-44);
                                            }
                                        }

                                        poiItems.add(p);
                                    }
                                    if (poiItems != null && poiItems.size() > 0) {
                                        // setUpMap runs after the clear because clearing removed
                                        // the start and end markers; it creates them again and
                                        // registers the map listeners again.
                                        aMap.clear(true);// 清空地图
                                        setUpMap();
                                        poiOverlay = new PoiOverlay(aMap, poiItems);
                                        poiOverlay.removeFromMap();
                                        if (aMap.getCameraPosition().zoom >= 10) {
                                            poiOverlay.addToMap1(type);
                                        } else {
                                            poiOverlay.addToMap2(type);
                                        }
                                        // Emptying both fields fires the text watchers and drops
                                        // any earlier start or end choice, along with the point
                                        // lists below.
                                        setTextDescription(mEndPointText, "");
                                        setTextDescription(mStartPointText, "");
                                        mEndPoints.clear();
                                        mStartPoints.clear();
                                        if (routeShown) {
                                            drivingRouteOverlay.removeFromMap();
                                            layoutnavi.setVisibility(View.INVISIBLE);
                                            routeShown = false;
                                            poiItems1.clear();
                                            poiOverlay1.removeFromMap();
                                        }
                                        if (move2) {
                                            poiOverlay.zoomToSpan();
                                            move2 = false;
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    // 地图加噶
    public void getMark1(final String type, double x, double y) {
        // Reload after a camera move. It uses the same request, duplicate removal and rebuild as
        // getMark. It keeps the route fields and point lists, and when a route is shown it draws
        // that route again over the cleared map instead of removing it.
        String[] query;
        if (x != 0 && y != 0) {
            query = new String[]{"<x>" + x + "</x>", "<y>" + y + "</y>",
                    "<type>" + type + "</type>"};
        } else {
            query = new String[]{"<x>" + lp.getLongitude() + "</x>",
                    "<y>" + lp.getLatitude() + "</y>", "<type>" + type + "</type>"};
        }
        String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
        map.put("xtlb", "01");
        map.put("jkxlh", WebServiceUtils.jkxlh);
        map.put("jkid", "01A03");
        map.put("QueryXmlDoc", QueryXmlDoc);
        WebServiceUtils.callWebService("queryObjectOut", map,
                new WebServiceCallBack() {
                    @Override
                    public void callBack(SoapObject result) {
                        if (result != null) {
                            String s = result.getProperty("queryObjectOutResult")
                                    .toString();
                            try {
                                String ss = java.net.URLDecoder.decode(s, "utf-8");
                                try {
                                    Document doc = XmlTool.stringToXML(ss);
                                    ArrayList<MarkPo> linkedList = XmlTool
                                            .prasMarkListDoc(doc);
                                    if (linkedList.size() == 0) {
                                        Toast.makeText(getActivity()
                                                        .getApplicationContext(), "附近没有此类地点",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    poiItems.clear();
                                    for (int i = 0; i < linkedList.size() - 1; i++) {
                                        for (int j = linkedList.size() - 1; j > i; j--) {
                                            if (linkedList.get(j).getTitle()
                                                    .equals(linkedList.get(i)
                                                            .getTitle())
                                                    && linkedList.get(j).getRoadid()
                                                    .equals(linkedList.get(i)
                                                            .getRoadid())) {
                                                linkedList.remove(j);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < linkedList.size(); i++) {
                                        LatLonPoint plp = new LatLonPoint(linkedList
                                                .get(i).getY(), linkedList.get(i)
                                                .getX());
                                        PoiItem p = new PoiItem(linkedList.get(i)
                                                .getId(), plp, linkedList.get(i)
                                                .getTitle(), linkedList.get(i)
                                                .getSnippet());
                                        p.setTel(linkedList.get(i).getTel());
                                        p.setAdCode(linkedList.get(i).getAdcode());
                                        p.setAdName(linkedList.get(i).getAdname());
                                        p.setCityCode(linkedList.get(i)
                                                .getCitycode());
                                        p.setCityName(linkedList.get(i)
                                                .getCityname());
                                        p.setProvinceCode(linkedList.get(i)
                                                .getProvincecode());
                                        p.setProvinceName(linkedList.get(i)
                                                .getProvincename());
                                        p.setTypeDes(linkedList.get(i).getType());
                                        p.setDiscountInfo(true);
                                        p.setGroupbuyInfo(true);
                                        p.setIndoorMap(true);
                                        p.setDistance(Double.valueOf(linkedList.get(i).getDistance()).intValue());
                                        if (linkedList.get(i).getState() != null) {
                                            if (linkedList.get(i).getState()
                                                    .equals("000")) {
                                                p.setDistance(-44);

                                            }

                                        }

                                        poiItems.add(p);
                                    }
                                    if (poiItems != null && poiItems.size() > 0) {
                                        aMap.clear(true);// 清空地图
                                        setUpMap();
                                        poiOverlay = new PoiOverlay(aMap, poiItems);
                                        poiOverlay.removeFromMap();
                                        if (aMap.getCameraPosition().zoom >= 10) {
                                            poiOverlay.addToMap1(type);
                                        } else {
                                            poiOverlay.addToMap2(type);
                                        }
                                        if (routeShown) {
                                            drivingRouteOverlay.addToMap();
                                        }

                                        if (move2) {
                                            poiOverlay.zoomToSpan();
                                            move2 = false;
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /*
     * 下载详情页信息
     */

    public void getMarkdetail(final int i, final String type) {
        // Shows a details dialog for poiItems[i]. Type "5" (scenic points from DownloadImageTask)
        // is built locally: the image comes from the item's website field, and one info row comes
        // from its adCode, which holds the summary. Other types ask the web service (jkid 01A04)
        // for the item's detail by id and type.
        if (type.equals("5")) {
            try {
                View layout = LayoutInflater.from(getActivity()).inflate(
                        R.layout.details, null);

                AlertDialog details = new AlertDialog.Builder(getActivity())
                        .setPositiveButton("确定", null).setView(layout).show();

                ImageView xqdimg = (ImageView) layout
                        .findViewById(R.id.xqdimg);

                TextView xqdtitle = (TextView) layout.findViewById(R.id.xqdtitle);
                xqdtitle.setText("" + poiItems.get(i).getTitle());
                // KJBitmap loads the image from the URL that DownloadImageTask stored in the
                // website field.
                KJBitmap.create().display(xqdimg, poiItems.get(i).getWebsite());
                ArrayList<HashMap<String, Object>> s = new ArrayList<HashMap<String, Object>>();
                HashMap<String, Object> o = new HashMap<String, Object>();
                o.put("info", poiItems.get(i).getAdCode());
                s.add(o);
                mListView = (ListView) layout.findViewById(R.id.list0);

                mAdapter = new SimpleAdapter(getActivity(), s,
                        R.layout.detailsitem, new String[]{"info"},
                        new int[]{R.id.text01});
                mListView.setAdapter(mAdapter);// 加载列表
            } catch (Exception e) {
                System.out.println("jingdiandetail:" + e);
            }

        } else {
            String[] query = new String[]{"<id>" + poiItems.get(i).getPoiId() + "</id>", "<type>" + type + "</type>"};
            String QueryXmlDoc = PubDefine.MakeQueryXmlDoc(query);
            map.put("xtlb", "01");
            map.put("jkxlh", WebServiceUtils.jkxlh);
            map.put("jkid", "01A04");
            map.put("QueryXmlDoc", QueryXmlDoc);
            WebServiceUtils.callWebService("queryObjectOut", map,
                    new WebServiceCallBack() {
                        @Override
                        public void callBack(SoapObject result) {
                            if (result != null) {
                                String s = result.getProperty("queryObjectOutResult")
                                        .toString();
                                try {
                                    String ss = URLDecoder.decode(s, "utf-8");
                                    try {
                                        View layout = LayoutInflater.from(
                                                getActivity()).inflate(R.layout.details,
                                                null);
                                        final AlertDialog sj = new AlertDialog.Builder(getActivity())
                                                .setPositiveButton("确定", null).setView(layout).show();
                                        ImageView xqdimg = (ImageView) layout
                                                .findViewById(R.id.xqdimg);
                                        TextView xqdtitle = (TextView) layout.findViewById(R.id.xqdtitle);

                                        xqdtitle.setText("" + poiItems.get(i).getTitle());
                                        Button btn=(Button)layout.findViewById(R.id.button2);
                                        // For this one service-area title an extra button opens
                                        // the GaoSuMeiShi fragment through MainActivity and closes
                                        // the dialog.
                                        if (poiItems.get(i).getTitle().equals("涿州服务区")) {
                                            btn.setVisibility(View.VISIBLE);
                                            btn.setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View view) {
                                                    // 高速美食
                                                    Fragment newContent = new GaoSuMeiShi();
                                                    String title = "尚高速";
                                                    switchFragment(newContent, title);
                                                    sj.dismiss();
                                                }
                                            });
                                        }

                                        // Only the first parsed detail is used. If parsing fails
                                        // or the list is empty, the exception is printed and the
                                        // already shown dialog keeps just its title.
                                        Document doc = XmlTool.stringToXML(ss);
                                        MarkdetailPo markdetailPo = XmlTool
                                                .prasMarkdetailDoc(doc).get(0);
                                        // Detail type "3" takes the image from the tollStation
                                        // folder and any other type from serviceArea, both at the
                                        // 320x140 size under PubDefine.WEB_URL.
                                        if (markdetailPo.getType().equals("3")) {
                                            KJBitmap.create().display(
                                                    xqdimg,
                                                    PubDefine.WEB_URL + "/image/tollStation/320x140/"
                                                            + markdetailPo
                                                            .getImurl());
                                        } else {
                                            KJBitmap.create().display(
                                                    xqdimg,
                                                    PubDefine.WEB_URL + "/image/serviceArea/320x140/"
                                                            + markdetailPo
                                                            .getImurl());
                                        }
                                        mListView = (ListView) layout
                                                .findViewById(R.id.list0);
                                        mAdapter = new SimpleAdapter(getActivity(),
                                                markdetailPo.getInfoHashMaps(),
                                                R.layout.detailsitem,
                                                new String[]{"info"},
                                                new int[]{R.id.text01});
                                        mListView.setAdapter(mAdapter);// 加载列表
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

        }

    }

    /**
     * End field watcher. Each change sends an input-tips request with the current text and a fixed
     * city argument. On rCode 0 it replaces the end field's adapter with the tip names, so the
     * drop-down offers them. afterTextChanged marks the end as typed.
     */
    class TextChange1 implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.toString().equals("点击地图设置终点")) {

            }
            Inputtips inputTips = new Inputtips(getActivity(),
                    new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                            List<String> listString = new ArrayList<String>();
                            if (rCode == 0) {
                                // Only tip names are kept, so choosing a tip just fills the text;
                                // endSearchResult later searches that text by name.
                                for (int i = 0; i < tipList.size(); i++) {
                                    listString.add(tipList.get(i).getName());
                                }
                                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                                        getActivity().getApplicationContext(),
                                        R.layout.route_inputs, listString);
                                mEndPointText.setAdapter(aAdapter);
                                aAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            try {
                // The answer arrives in onGetInputtips above. A failed request is only printed,
                // and the old drop-down stays.
                inputTips.requestInputtips(s.toString(), "0311");
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            endSetBy = "selftype";
        }
    }

    /**
     * Same as TextChange1 but for the start field. Its afterTextChanged also sets endSetBy to
     * "selftype", the same flag the end field uses.
     */
    class TextChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Inputtips inputTips = new Inputtips(getActivity(),
                    new Inputtips.InputtipsListener() {
                        @Override
                        public void onGetInputtips(List<Tip> tipList, int rCode) {
                            List<String> listString = new ArrayList<String>();
                            if (rCode == 0) {
                                for (int i = 0; i < tipList.size(); i++) {
                                    listString.add(tipList.get(i).getName());
                                }
                                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                                        getActivity().getApplicationContext(),
                                        R.layout.route_inputs, listString);
                                mStartPointText.setAdapter(aAdapter);
                                aAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            try {
                inputTips.requestInputtips(s.toString(), "0311");
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            endSetBy = "selftype";
        }
    }

    private Thread thread = new Thread(new Runnable() {
        public void run() {
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
            }
        }
    });

    /**
     * Fetches scenic points near a latitude and longitude (urls[0], urls[1]) from the scenery
     * service on a background thread. onPostExecute, on the UI thread, turns them into poiItems
     * with type "5" and draws them the way getMark does.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            // Header values, which are also the input to QueryJingDianUtils.createDigitalSign.
            // reqTime carries milliseconds.
            Hashtable<String, String> ht = new Hashtable<String, String>();

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            SimpleDateFormat ymdhmsf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            String reqTime = ymdhmsf.format(date);

            WifiManager wifiManager = (WifiManager) getActivity()
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);

            // Wi-Fi is switched on if it is off, and the current connection's IP address is sent
            // as clientIp.
            if (!wifiManager.isWifiEnabled()) {// 判断Wifi是否打开，如果未打开，则将其打开
                wifiManager.setWifiEnabled(true);

            }

            WifiInfo wifiinfo = wifiManager.getConnectionInfo();// 获得连接中的wifi信息
            int ipAddress = wifiinfo.getIpAddress();
            String ip = intToIp(ipAddress);

            ht.put("version", "20111128102912");// 接口版本号
            ht.put("accountId", "YOUR_ACCOUNT_ID");// 账户ID
            ht.put("accountKey", "YOUR_ACCOUNT_KEY");// 账户Key
            ht.put("serviceName", "GetSceneryList");// 查询景点列表接口名
            ht.put("reqTime", reqTime);// 请求时间

            // 调用景点搜索接口，获取景点列表
            String url = PubDefine.SCENERY_URL + "/handlers/scenery/queryhandler.ashx";
            String strRequest = "";
            strRequest += "<?xml version='1.0' encoding='utf-8' standalone='yes'?>";
            strRequest += "<request>";
            strRequest += "<header>";
            strRequest += "<version>" + ht.get("version") + "</version>";
            strRequest += "<accountID>" + ht.get("accountId") + "</accountID>";
            strRequest += "<serviceName>" + ht.get("serviceName")
                    + "</serviceName>";
            // If signing throws, the request goes out without a digitalSign element.
            try {
                strRequest += "<digitalSign>"
                        + QueryJingDianUtils.createDigitalSign(ht)
                        + "</digitalSign>";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            strRequest += "<reqTime>" + ht.get("reqTime") + "</reqTime>";
            strRequest += "</header>";
            strRequest += "<body>";
            strRequest += "<clientIp>" + ip + "</clientIp>";
            strRequest += "<cs>1</cs>";

            strRequest += "<latitude>" + urls[0] + "</latitude>";
            strRequest += "<longitude>" + urls[1] + "</longitude>";
            // The search radius is sent as 500000 around the given point.
            strRequest += "<radius>500000</radius>";
            strRequest += "</body>";
            strRequest += "</request>";

            // A failed call leaves the empty string as the result handed to onPostExecute.
            String strResponse = "";
            // 调用接口
            try {
                strResponse = QueryJingDianUtils
                        .callUrl(url, strRequest);
            } catch (Exception e) {
            }

            return strResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // Parses the answer with XmlTool.praseJingDianListDoc. Any parse or number error is
            // printed and stops the rebuild, leaving poiItems with whatever was added so far.
            if (result != null) {
                try {
                    String ss = java.net.URLDecoder.decode(result, "utf-8");
                    try {
                        poiItems.clear();
                        Document doc = XmlTool.stringToXML(ss);
                        linkedList_jingdian = XmlTool.praseJingDianListDoc(doc);

                        for (int i = 0; i < linkedList_jingdian.size(); i++) {
                            // Latitude comes first, from getLat, then longitude from getLon.
                            LatLonPoint plp = new LatLonPoint(Double
                                    .parseDouble(linkedList_jingdian.get(i).getLat()), Double
                                    .parseDouble(linkedList_jingdian.get(i).getLon()));
                            PoiItem p = new PoiItem(
                                    linkedList_jingdian.get(i).getId(), plp, linkedList_jingdian.get(i).getSceneryName(), linkedList_jingdian.get(i).getSceneryAddress());
                            p.setTel("暂无电话");
                            p.setWebsite(linkedList_jingdian.get(i).getBaseURL()
                                    + linkedList_jingdian.get(i).getImgPath());
                            p.setAdCode(linkedList_jingdian.get(i).getScenerySummary());
                            p.setDiscountInfo(true);
                            p.setGroupbuyInfo(true);
                            p.setIndoorMap(true);
                            p.setTypeDes("5");
                            // The distance is the number in the first four characters minus 1.
                            // Example: "12345" gives 1234 - 1 = 1233. A text shorter than four
                            // characters throws and ends the loop through the outer catch.
                            int k = Integer.parseInt(linkedList_jingdian.get(i).getDistance().substring(0, 4)) - 1;
                            if (k > 30000) {
                                p.setDistance(30001);
                            } else {
                                p.setDistance(k);
                            }

                            poiItems.add(p);
                        }

                        // Same rebuild as getMark: clear, setUpMap, draw by zoom, empty the route
                        // fields and lists, remove any route, and zoom to fit once if move2 is
                        // set.
                        if (poiItems != null && poiItems.size() > 0) {
                            aMap.clear(true);// 清空地图
                            setUpMap();
                            poiOverlay = new PoiOverlay(aMap, poiItems);
                            poiOverlay.removeFromMap();
                            if (aMap.getCameraPosition().zoom >= 10) {
                                poiOverlay.addToMap1("5");
                            } else {
                                poiOverlay.addToMap2("5");
                            }

                            setTextDescription(mEndPointText, "");
                            setTextDescription(mStartPointText, "");
                            mEndPoints.clear();
                            mStartPoints.clear();
                            if (routeShown) {
                                drivingRouteOverlay.removeFromMap();
                                layoutnavi.setVisibility(View.INVISIBLE);
                                routeShown = false;
                                poiItems1.clear();
                                poiOverlay1.removeFromMap();
                            }
                            if (move2) {
                                poiOverlay.zoomToSpan();
                                move2 = false;
                            }

                        }
                    } catch (Exception e) {
                        System.out.println("jingdian:" + e);
                    }
                } catch (Exception e) {
                    System.out.println("jingdian:" + e);
                }
            }

        }
    }

    /**
     * Formats an IPv4 address whose first byte sits in the lowest bits, as WifiInfo.getIpAddress
     * returns it. Example: 0x0100A8C0 gives 192.168.0.1.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * Asks the host to show the fragment under the given title. It does nothing when the fragment
     * is detached or the host is not a MainActivity.
     */
    public void switchFragment(Fragment newContent, String title) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MainActivity) {
            MainActivity fca = (MainActivity) getActivity();
            fca.switchConent(newContent, title);
        }
    }

    /**
     * Reports every key as handled without reading its arguments.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
