/*
 * Shows the live position and progress of one shipment trip as a vehicle marker on a map, with
 * text fields in a bottom sheet. The trip arrives as JSON in the "shipment" extra. Once the map is
 * ready, a Timer polls the customerstopsinmap endpoint every trackerFrequency milliseconds, and
 * each successful reply is drawn by plotInMap on the UI thread. The first usable position places
 * the marker and moves the camera; later positions are animated from the old position over one
 * polling period, so the marker keeps moving until the next reply. Polling stops when the Timer is
 * cancelled in onBackPressed or onDestroy.
 */
package com.renratra.lmv.activities.customer;

import android.Manifest;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.models.customer.lmv.customer.Trips;
import com.renratra.lmv.models.customer.lmv.customer.live.Livedata;
import com.renratra.lmv.models.customer.lmv.customer.live.Result;
import com.renratra.lmv.models.customer.lmv.customer.live.Stopleg;
import com.renratra.lmv.models.customer.lmv.customer.timeline.TimeLineItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class CustomerShipmentTrackActivity  extends BaseAppCompatActivity 
implements OnMapReadyCallback ,View.OnClickListener{

	private GoogleMap googleMap;
	private SupportMapFragment mapFragment;
	private Button viewOnMap;
	private BottomSheetBehavior sheetBehavior;
	private Helper helper;
	private RelativeLayout layoutBottomSheet;
	/**
	 * One Timer serves the whole activity; once cancelled it accepts no new tasks, so a later call
	 * to callAsynchronousTask would make schedule throw IllegalStateException.
	 */
	Timer timer = new Timer();
	private TimerTask doAsynchronousTask;
	private Marker marker;
	/**
	 * Stays false until the first marker has been added; after that each poll animates the
	 * existing marker instead of placing it again.
	 */
	private boolean notaFirstTime = false;
	private ValueAnimator latLngAnimator;
	private TextView speed , eta,currentTimestamp;
	private TextView currentLocation;

	private TextView shipmentLocation;
	private TextView startTime , driverData;
	private TextView lastStop , nextStop , averageSpeed;
	private Button viewOnTimeline;
	Trips trip;
	private boolean firstDistanceMatrixCall = false;
	/**
	 * Stop list from the most recent reply, replaced on every poll and read by getLastStop and
	 * getNextStop.
	 */
	private List<Result> shipmentResult;
	private LinearLayout linearLayout;
	private ArrayList<TimeLineItem> list;
	private ImageView callDriver;
	/**
	 * Milliseconds between polls, and also the duration of each marker move animation, so one move
	 * ends about when the next reply is due; changing it changes both.
	 */
	private long trackerFrequency = 10000;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customer_activity_customer_shipment_track);

		ButterKnife.bind(this);

		initView();

		try {
			Gson gson = new Gson();
			// A null extra gives a null trip without an exception, while malformed JSON throws and
			// closes the screen with a toast.
			trip = gson.fromJson(getIntent().getStringExtra("shipment"), Trips.class);
		} catch (Exception e) {
			Toast.makeText(CustomerShipmentTrackActivity.this , getResources().getString(R.string.shipment_data_not_found), Toast.LENGTH_SHORT).show();
			onBackPressed();
		}

		mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// The map arrives asynchronously in onMapReady, which is what starts polling, so no reply
		// is plotted before googleMap is set.
		mapFragment.getMapAsync(this);

		layoutBottomSheet = findViewById(R.id.bottom_sheet);
		sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
		helper = new Helper(this);

		sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

			@Override
			public void onStateChanged(View bottomSheet, int newState) {
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
			}
		});

		// The timeline button gets its listener in initView; both buttons share onClick.
		findViewById(R.id.view_on_map).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Polling is cancelled before finishing so no further requests or map updates are
		// scheduled for a closing screen; an exception during this cleanup is printed and the
		// activity still finishes.
		try {
			timer.cancel();
			googleMap.clear();
			if ( doAsynchronousTask != null) {
				doAsynchronousTask.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Covers exits that do not pass through onBackPressed; calling cancel on an already
		// cancelled Timer has no effect.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		// Fixed starting view at zoom 16, shown until the first position arrives and the camera
		// jumps to the vehicle at zoom 18.
		this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(17.6868, 83.2185), 16));

		// Camera moves, taps and long presses all collapse an expanded bottom sheet, so the map is
		// visible while the user works with it.
		this.googleMap.setOnCameraMoveListener(() -> {
			if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
				sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});

		this.googleMap.setOnMapClickListener(latLng -> {
			if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
				sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});

		googleMap.setOnMapLongClickListener(latLng -> {
			if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
				sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});

		googleMap.setTrafficEnabled(true);

		// Polling starts only here, after googleMap is assigned, because plotInMap draws on it.
		callAsynchronousTask();

	}

	/**
	 * Draws a drawable resource at its intrinsic size into an ARGB_8888 bitmap, because a marker
	 * icon must be a BitmapDescriptor rather than a Drawable. A drawable whose intrinsic width or
	 * height is zero or less makes createBitmap throw.
	 */
	private BitmapDescriptor getMarkerIconFromDrawable(int drawableId) {
		Drawable drawable = getResources().getDrawable(drawableId);
		Canvas canvas = new Canvas();
		Bitmap bitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		// Both targets receive the trip serialized back to JSON under the same "shipment" key that
		// onCreate reads.
		switch (v.getId()) {
		case R.id.view_on_map:
			Intent intent = new Intent(CustomerShipmentTrackActivity.this , CustomerShipmentStatusActivity.class);
			intent.putExtra("shipment", new Gson().toJson(trip));
			startActivity(intent);
			break;
		case R.id.view_on_timeline:
			Intent order = new Intent(CustomerShipmentTrackActivity.this , OrderDetailsActivity.class);
			order.putExtra("shipment", new Gson().toJson(trip));
			startActivity(order);
			break;
		}
	}

	/**
	 * One progress dialog is created and shared by every poll, and the first reply or failure
	 * dismisses it. This method is called from onMapReady on the main thread, so the Handler posts
	 * to that thread. The TimerTask itself runs on the Timer's thread and only posts getData to
	 * it. With a delay of 0 the first request goes out at once, then one every trackerFrequency
	 * milliseconds. Exceptions from getData, such as a null trip, are swallowed, so that poll is
	 * skipped and the next still runs.
	 */
	public void callAsynchronousTask() {
		final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
		final Handler handler = new Handler();
		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						try {
							getData(pDialog);
						} catch (Exception e) {

						}
					}
				});
			}
		};
		timer.schedule(doAsynchronousTask, 0, trackerFrequency);
	}

	private void getData(final SweetAlertDialog pDialog){
		// Sends the customer ids, timezone, trip id and shift id as a form. The call is queued on
		// OkHttp's threads, so this method returns at once.
		OkHttpClient client = Config.getOkHttpClient();
		Customer usr = helper.getCustomerSession();
		FormBody body = new FormBody.Builder()
				.add("cust_id", usr.getId())
				.add("user_id", usr.getUser_id())
				.add("trip_id", trip.getId())
				.add("timezone",usr.getTimezone())
				.add("shift_id",trip.getShift_id())
				.build();
		Request request = new Request.Builder().url( Config.LMV_API_URL+ "customerstopsinmap").post(body).build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			// A network failure shows an error and dismisses the dialog on the UI thread; the
			// timer keeps polling regardless.
			public void onFailure(Call call, IOException e) {
				CustomerShipmentTrackActivity.this.runOnUiThread(() -> {
					helper.error(CustomerShipmentTrackActivity.this.getResources().getString(R.string.request_failed));
					pDialog.dismiss();
				});
			}

			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on OkHttp's callback thread, which may do network I/O; only
				// parsing and drawing are handed to the UI thread.
				final String strResponse = response.body().string();
				// This catch only sees failures raised while posting the runnable. JSON or
				// plotting errors inside the runnable are swallowed by the inner catch, so a bad
				// reply leaves the screen as it was.
				try {
					CustomerShipmentTrackActivity.this.runOnUiThread(() -> {
						pDialog.dismiss();
						try {
							Gson gson = new Gson();
							com.renratra.lmv.models.customer.lmv.customer.live.Response liveResponse = gson.fromJson(strResponse,  com.renratra.lmv.models.customer.lmv.customer.live.Response.class);
							// Only a status of 1 is plotted; any other status is ignored without a
							// message.
							if(liveResponse.getStatus() == 1){
								plotInMap(liveResponse);
							}
						}catch (Exception e){}
					});
				} catch (Exception e) {
					e.printStackTrace();
					CustomerShipmentTrackActivity.this.runOnUiThread(() -> {
						helper.warning(CustomerShipmentTrackActivity.this.getResources().getString(R.string.parsing_error));
					});
				}
			}
		});
	}

	private void plotInMap(com.renratra.lmv.models.customer.lmv.customer.live.Response trackerData) {



		if (trackerData == null || trackerData.getData() == null || trackerData.getData().getLivedata() == null) {
			return;
		}

		Livedata data = trackerData.getData().getLivedata();
		shipmentResult = trackerData.getData().getResult();

		LatLng vehiclePosition = null;

		// Each field below has its own try, so a missing or unparsable value leaves only that view
		// stale while the rest still update. For example, a speed of "42.456" is shown as "42.46",
		// and a null or non-numeric speed keeps the old text.
		try {
			String str = data.getSpeed();
			double num = Double.parseDouble(str);
			DecimalFormat df = new DecimalFormat("#.##");
			String valueFormatted = df.format(num);
			speed.setText(valueFormatted);
		} catch (Exception e) {

		}

		try {
			String address = helper.getAddress(data.getLat(), data.getLng());
			currentLocation.setText(address);
		} catch (Exception e) {

		}

		try {
		// StringUtils.isNotEmpty treats null and "" alike, so both show the no-data text.
		if(StringUtils.isNotEmpty(data.getTimestamp())){
			currentTimestamp.setText(getResources().getString(R.string.last) + data.getTimestamp());
		}else{
			currentTimestamp.setText(getResources().getString(R.string.no_data_received));
		}
		} catch (Exception e) {

		}
		try {
			shipmentLocation.setText(data.getSplace() + " - " + data.getEplace());
		} catch (Exception e) {

		}
		try {
			startTime.setText(data.getStime());
		} catch (Exception e) {

		}
		try {
			driverData.setText(data.getDrivername() + " (" + data.getVehicle() + ")");
		} catch (Exception e) {

		}
		try {
			// getLastStop and getNextStop return "" instead of throwing on unusable stop data, so
			// these views are blanked rather than kept.
			lastStop.setText(getLastStop(shipmentResult));
		} catch (Exception e) {

		}
		try {
			nextStop.setText(getNextStop(shipmentResult));
		} catch (Exception e) {

		}
		try {
			averageSpeed.setText(data.getAvgspeed() + " KMPH");
		} catch (Exception e) {

		}
		try {
			// Set again on every poll so the call uses the latest driver number. ACTION_CALL dials
			// directly and needs the CALL_PHONE permission; without it the dialer opens instead.
			callDriver.setOnClickListener(v -> {
				Intent intent = new Intent(helper.checkPermission(Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + data.getDrivermobile()));
				startActivity(intent);
			});
		} catch (Exception e) {

		}

		try {
			// Stays null when lat or lng is missing or not a number. The first-time branch then
			// places no marker and tries again on the next poll; the animated branch throws, the
			// exception is caught, and the marker stays where it is.
			vehiclePosition = new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng()));
		} catch (Exception e) {

		}

		// Up to and including the poll that first places the marker, the marker is added and the
		// camera jumps to it; every later poll animates instead.
		if (!notaFirstTime) {

			if (marker == null) {
				if (vehiclePosition != null) {
					marker = googleMap.addMarker(new MarkerOptions()
							.position(vehiclePosition)
							.icon(getMarkerIconFromDrawable(R.drawable.vehcile1))
							.anchor(0.5f,0.5f));
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(vehiclePosition, 18));
					// Set only when a marker was actually added, so a poll without a position
					// keeps this branch for the next poll.
					notaFirstTime = true;
				}
			}else{
				if (vehiclePosition != null) {
					marker.setPosition(vehiclePosition);
				    marker.setRotation(Float.valueOf(data.getBearing()) + 180 );
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(vehiclePosition, 18));
				}
			}
			try {
				// ETA is only written inside this first-time branch, so it comes from the replies
				// up to the one that placed the marker and is not refreshed afterwards; a missing
				// or unreadable end date shows the eta_not_found text.
				String etaTime = helper.getDate("dd MMM, hh:mm a", trackerData.getData().getEnddate());
				eta.setText("\nETA: " + etaTime);
			} catch (Exception e) {
				eta.setText("\n" + getResources().getString(R.string.eta_not_found));
			}
		} else {
			try {
				// The marker turns toward the new bearing over 1 s, while its position glides over
				// a full polling period. A null bearing throws here and is caught below, which
				// skips this update.
				rotateMarker(Float.valueOf(data.getBearing()),1000 );
				double[] startValues = new double[] {marker.getPosition().latitude, marker.getPosition().longitude};
				double[] endValues = new double[] {vehiclePosition.latitude, vehiclePosition.longitude};
				// Animates latitude and longitude together from the marker's current position to
				// the new fix. For example, going from (17.0, 83.0) to (17.1, 83.2) gives (17.05,
				// 83.1) at fraction 0.5.
				this.latLngAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
				this.latLngAnimator.setDuration(trackerFrequency);
				this.latLngAnimator.setInterpolator(new LinearInterpolator());
				this.latLngAnimator.addUpdateListener(valueAnimator -> {
					double[] animatedValue = (double[])valueAnimator.getAnimatedValue();
					LatLng animatedlatlng = new LatLng(animatedValue[0], animatedValue[1]);
					// The marker and camera move only when both latitude and longitude differ from
					// the marker's current values; a frame where only one of them changed is
					// skipped.
					if (!(this.marker.getPosition().latitude == animatedValue[0]) && !(this.marker.getPosition().longitude == animatedValue[1])) {
						this.marker.setPosition(animatedlatlng);
						this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(animatedlatlng, 18));
					}
				});
				this.latLngAnimator.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Interpolates each element of two double arrays linearly, which ValueAnimator.ofObject needs
	 * because it has no built-in evaluator for double[].
	 */
	public class DoubleArrayEvaluator implements TypeEvaluator<double[]> {
		private double[] mArray;

		public DoubleArrayEvaluator() {
		}

		/**
		 * With an array supplied, evaluate writes into and returns that same array on every frame;
		 * the no-argument constructor used above allocates a new array on each call.
		 */
		public DoubleArrayEvaluator(double[] array) {
			mArray = array;
		}

		@Override
		public double[] evaluate(float fraction, double[] startValue, double[] endValue) {
			double[] retArray = this.mArray;
			// The length comes from startValue, so endValue must have at least as many elements.
			if (retArray == null) {
				retArray = new double[startValue.length];
			}

			for(int i = 0; i < retArray.length; ++i) {
				double start = startValue[i];
				double end = endValue[i];
				retArray[i] = start + (end - start) * fraction;
			}
			return retArray;
		}
	}

	/**
	 * Returns a bearing in degrees from begin to end, treating latitude and longitude differences
	 * as flat distances. It places atan(|dLng| / |dLat|) into a quadrant. For example, (0,0) to
	 * (1,1) gives 45 and (1,0) to (0,1) gives 90 - 45 + 90 = 135. For (0,0) to (0,1) the zero
	 * latitude difference gives atan of infinity, which is 90, so the result is 90.
	 */
	private float getBearing(LatLng begin, LatLng end) {
		double lat = Math.abs(begin.latitude - end.latitude);
		double lng = Math.abs(begin.longitude - end.longitude);
		float bearing;
		if (begin.latitude < end.latitude && begin.longitude < end.longitude)
			bearing = (float) (Math.toDegrees(Math.atan(lng / lat)));
		else if (begin.latitude >= end.latitude && begin.longitude < end.longitude)
			bearing = (float) ((90 - (Math.toDegrees(Math.atan(lng / lat)))) + 90);
		else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude)
			bearing = (float) ((Math.toDegrees(Math.atan(lng / lat))) + 180);
		else if (begin.latitude < end.latitude && begin.longitude >= end.longitude)
			bearing = (float) ((90 - (Math.toDegrees(Math.atan(lng / lat)))) + 270);
		else bearing = -1;
		// identical points give 0/0, reported as -1
		return Float.isNaN(bearing) ? -1 : bearing;
	}

	/**
	 * Rotates the marker from its current rotation to toRotation by re-posting itself every 16 ms,
	 * blending linearly by elapsed time. For example, from 0 to 90 over 1000 ms, the marker is at
	 * 45 after 500 ms. The loop ends on the first frame where t is at least 1.
	 */
	public void rotateMarker(final float toRotation, final long durationInMs) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		final float startRotation = marker.getRotation();
		final Interpolator interpolator = new LinearInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed
						/ durationInMs);
				float rot = t * toRotation + (1 - t) * startRotation;
				// A blended value below -180 is halved before it is applied, so -200 is set as
				// -100; any other value is applied as computed.
				marker.setRotation(-rot > 180 ? rot / 2 : rot);
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * Returns "dropCity (stopName)" for the first stop whose status is "S" or "N", using that
	 * stop's first leg with the same statuses. If no stop or leg matches, or the list is null, the
	 * resulting exception is caught and "" is returned.
	 */
	private String getNextStop(List<Result> shipmentResult) {
		try {
			Result upcomingStop = null;
			Stopleg upcomingLeg = null;

			for (Result stop : shipmentResult) {
				if (stop.getStopStatus().contentEquals("S") || stop.getStopStatus().contentEquals("N")) {
					upcomingStop = stop;
					break;
				}
			}

			for (Stopleg stopLeg : upcomingStop.getStoplegs()) {
				if (stopLeg.getLegStatus().contentEquals("S") || stopLeg.getLegStatus().contentEquals("N")) {
					upcomingLeg = stopLeg;
					break;
				}
			}
			return upcomingLeg.getDropCity() + " (" + upcomingStop.getStopName() +")";
		} catch (Exception e) {}
		return "";
	}

	/**
	 * Picks the last stop in the leading run of stops whose status is neither "S" nor "N", then
	 * picks a leg within it the same way. For example, stop statuses A, B, S choose the second
	 * stop, and if no stop is S or N the last stop is chosen. If the first stop is already S or N,
	 * it is still used, because it is taken before the status check. An empty list leaves the stop
	 * null, so "" is returned.
	 */
	private String getLastStop(List<Result> shipmentResult) {
		try {

			Result stopAlreadyDelivered = null;

			for (Result stop : shipmentResult) {
				if (stopAlreadyDelivered == null) {
					stopAlreadyDelivered = stop;
				}
				if (!(stop.getStopStatus().contentEquals("S") || stop.getStopStatus().contentEquals("N"))) {
					stopAlreadyDelivered = stop;
				} else{
					break;
				}
			}

			Stopleg stopAlreadyDeliveredLeg = null;

			for (Stopleg stopLeg : stopAlreadyDelivered.getStoplegs()) {

				if (stopAlreadyDeliveredLeg == null) {
					stopAlreadyDeliveredLeg = stopLeg;
				}

				if (!(stopLeg.getLegStatus().contentEquals("S") ||
						stopLeg.getLegStatus().contentEquals("N"))) {
					stopAlreadyDeliveredLeg = stopLeg;
				} else{
					break;
				}
			}
			return stopAlreadyDeliveredLeg.getDropCity() + " (" + stopAlreadyDelivered.getStopName() +")";
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * Binds the text views and buttons by id. It runs in onCreate before the trip is parsed and
	 * before the map exists, so every view field is set by the time plotInMap first runs.
	 */
	private void initView() {
		speed = findViewById(R.id.speed);
		currentLocation = findViewById(R.id.current_location);
		currentTimestamp = findViewById(R.id.current_timestamp);
		eta = findViewById(R.id.eta);
		shipmentLocation = findViewById(R.id.shipment_location);
		startTime = findViewById(R.id.start_time);
		driverData = findViewById(R.id.driver_data);
		lastStop = findViewById(R.id.last_stop);
		nextStop = findViewById(R.id.next_stop);
		averageSpeed = findViewById(R.id.average_speed);
		callDriver = findViewById(R.id.imageView2);
		viewOnTimeline = findViewById(R.id.view_on_timeline);
		viewOnTimeline.setOnClickListener(this);
	}

}
