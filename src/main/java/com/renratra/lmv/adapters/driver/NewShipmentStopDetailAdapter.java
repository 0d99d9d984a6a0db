/*
 * Shows each pickup or drop detail of one shipment stop as a row and lets the driver advance that
 * detail's status. Each row holds a place, a party, a time and a load summary, and once the
 * shipment has a trip id it is coloured by milestone. A milestone "1" row enables only the next
 * step in the order gate in, pickup/drop, gate out, in transit. Status buttons reach sendStatus,
 * sometimes after pickStatusDateTime, and a successful post clicks the parent stop row, so
 * notifyDataSetChanged(holder, ...) must supply that row first. Cancel pickup goes through
 * submitAcceptedStopDetails.
 */
package com.renratra.lmv.adapters.driver;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.driver.DocumentsActivity;
import com.renratra.lmv.activities.driver.InTransitShipmentStatusActivity;
import com.renratra.lmv.activities.driver.ShipmentProcessActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.renratra.lmv.utils.MJRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class NewShipmentStopDetailAdapter extends RecyclerView.Adapter<NewShipmentStopDetailAdapter.Viewholder> {

    /**
     * Format of status_datetime sent to the server: 24-hour time to the minute, with no seconds
     * and no zone.
     */
    private static final String DATE_TIME_BACKEND = "yyyy-MM-dd'T'HH:mm";
    /**
     * Format of the time shown on each row: 12-hour clock with an AM/PM marker.
     */
    private static final String DATE_TIME_MERIDIEM = "dd MMM yyyy hh:mm aaa";
    private final Activity activity;
    private final Context context;
    private final Helper helper;
    private final ShipmentStop stop;
    private final Shipment shipment;
    private final ArrayList<ShipmentStopDetail> shipmentStopDetails;
    /**
     * Set in onCreateViewHolder and read later by the click handlers and by sendStatus, so it is
     * only used once at least one view has been created.
     */
    private User user;
    private String country_code;
    /**
     * Parent stop row, set only through notifyDataSetChanged(holder, ...); sendStatus clicks its
     * row view after a successful status post.
     */
    private NewShipmentStopAdapter.Viewholder stopRowHolder;

    public NewShipmentStopDetailAdapter(ArrayList<ShipmentStopDetail> shipmentStopDetails, ShipmentStop stop, Shipment shipment, Activity activity) {
        this.shipmentStopDetails = shipmentStopDetails;
        this.stop = stop;
        this.shipment = shipment;
        this.activity = activity;
        // The application context supplies colours, drawables and prompt strings, while the
        // activity itself is kept for intents, button drawables and casts to
        // ShipmentProcessActivity.
        this.context = activity.getApplicationContext();
        this.helper = new Helper(activity);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // The session user is read again each time a view is created, and its country code chooses
        // the layout: "IN" gets its own layout, and every other code gets the default one.
        user = helper.getUserSession();
        View view;

        country_code = user.getCountrycode();

        if (country_code.contentEquals("IN")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_shipment_stop_detail_in, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_shipment_stop_detail, parent, false);
        }

        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, int position) {

        final ShipmentStopDetail shipmentStopDetail = shipmentStopDetails.get(position);
        // Pickup rows show the start date and drop rows show the end date; any other ship type
        // sets no time text.
        if (shipmentStopDetail.getShip_type().contentEquals("P")) {
            holder.time.setText(helper.getDate(DATE_TIME_MERIDIEM, shipmentStopDetail.getStartdate()));
        } else if (shipmentStopDetail.getShip_type().contentEquals("D")) {
            holder.time.setText(helper.getDate(DATE_TIME_MERIDIEM, shipmentStopDetail.getEnddate()));
        }

        // Drops describe the destination, and every other type, pickup included, describes the
        // source. An empty place leaves the place text unset, but an empty party hides the party
        // view.
        if (shipmentStopDetail.getShip_type().contentEquals("D")) {
            if (StringUtils.isNotEmpty(shipmentStopDetail.getDestination())) {
                holder.place.setText(shipmentStopDetail.getDestination());
            }
            if (StringUtils.isNotEmpty(shipmentStopDetail.getDestinationParty())) {
                holder.party.setText(shipmentStopDetail.getDestinationParty());
                holder.party.setVisibility(View.VISIBLE);
            } else {
                holder.party.setVisibility(View.GONE);
            }
        } else {
            if (StringUtils.isNotEmpty(shipmentStopDetail.getSource())) {
                holder.place.setText(shipmentStopDetail.getSource());
            }
            if (StringUtils.isNotEmpty(shipmentStopDetail.getSourceParty())) {
                holder.party.setText(shipmentStopDetail.getSourceParty());
                holder.party.setVisibility(View.VISIBLE);
            } else {
                holder.party.setVisibility(View.GONE);
            }
        }

        // Builds the load summary from the non-blank values only. For example, weight "12" and
        // volume "3" give the weight label followed by "12 kg  | ", then the volume label, ":3
        // m3". The weight part has no colon and ends with a space. If all three values are blank,
        // the summary is an empty string.
        ArrayList<String> contentArray = new ArrayList<>();
        if (StringUtils.isNotBlank(shipmentStopDetail.getShipment_weight())) {
            contentArray.add(activity.getResources().getString(R.string.weight) + shipmentStopDetail.getShipment_weight() + " kg ");
        }
        if (StringUtils.isNotBlank(shipmentStopDetail.getShipment_volume())) {
            contentArray.add(activity.getResources().getString(R.string.volume) + ":" + shipmentStopDetail.getShipment_volume() + " m3");
        }
        if (StringUtils.isNotBlank(shipmentStopDetail.getCapacity())) {
            contentArray.add(activity.getResources().getString(R.string.capacity) + ":" + shipmentStopDetail.getCapacity() + " m3");
        }
        String content = TextUtils.join(" | ", contentArray);

        holder.content.setText(content);

        // Holders are recycled, so every bind first resets the row: cancel hidden, status block
        // hidden, all six action buttons disabled. The branches below re-enable only what applies.
        holder.cancel_pickup.setVisibility(View.GONE);

        holder.status_block.setVisibility(View.GONE);

        disableButton(holder.gate_in);
        disableButton(holder.gate_out);
        disableButton(holder.in_transit);
        disableButton(holder.pickup);
        disableButton(holder.pop);
        disableButton(holder.scan);

        // With a blank trip id the row keeps these defaults. Otherwise milestone "0" paints it
        // gray, "1" blue with actions, and "2" green; any other value sets no colours.
        if (StringUtils.isNotBlank(shipment.getTripId())) {
            if (shipmentStopDetail.getMilestone().contentEquals("0")) {
                holder.top.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                holder.bottom.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
                holder.status_circle.setBackground(context.getResources().getDrawable(R.drawable.stop_gray));
            } else if (shipmentStopDetail.getMilestone().contentEquals("1")) {
                holder.top.setBackgroundColor(context.getResources().getColor(R.color.blue));
                holder.bottom.setBackgroundColor(context.getResources().getColor(R.color.blue));
                holder.status_circle.setBackground(context.getResources().getDrawable(R.drawable.stop_blue));

                holder.status_block.setVisibility(View.VISIBLE);

                // The nested checks enable only the first status flag that is not "1". For
                // example, gateIn "1" and pickupOrDrop "0" enable pickup alone. When all four
                // flags are "1", every button stays disabled.
                if (shipmentStopDetail.getStatusValues().getGateIn().contentEquals("1")) {
                    disableButton(holder.gate_in);
                    if (shipmentStopDetail.getStatusValues().getPickupOrDrop().contentEquals("1")) {
                        disableButton(holder.pickup);
                        if (shipmentStopDetail.getStatusValues().getGateOut().contentEquals("1")) {
                            disableButton(holder.gate_out);
                            if (shipmentStopDetail.getStatusValues().getInTransit().contentEquals("1")) {
                                disableButton(holder.in_transit);
                            } else {
                                enableButton(holder.in_transit);
                            }
                        } else {
                            enableButton(holder.gate_out);
                        }
                    } else {
                        enableButton(holder.pickup);
                    }
                } else {
                    enableButton(holder.gate_in);
                }
                // Scan and the proof button open only while pickup or gate out is the pending
                // step, so that is after gate in and before gate out is done. isEnabled is
                // reliable here because enableButton and disableButton both set the flag.
                if (holder.pickup.isEnabled() || holder.gate_out.isEnabled()) {
                    enableButton(holder.scan);
                    enableButton(holder.pop);
                }
                // Cancel pickup appears only on pickup rows that are still waiting for gate in.
                if (holder.gate_in.isEnabled() && shipmentStopDetail.getShip_type().contentEquals("P")) {
                    holder.cancel_pickup.setVisibility(View.VISIBLE);
                }
                // Pickup rows get pickup wording for the document, proof and action buttons, and
                // all other rows get delivery/drop wording.
                if (shipmentStopDetail.getShip_type().contains("P")) {
                    holder.view_pod.setText(R.string.proof_of_pickUp_doc_cap);
                    holder.pop.setText(R.string.pop);
                    holder.pickup.setText(R.string.pickup);
                } else {
                    holder.view_pod.setText(R.string.proof_of_delivery_doc_cap);
                    holder.pop.setText(R.string.pod_text);
                    holder.pickup.setText(R.string.cap_drop);
                }
                
                // Only the "IN" layout wires the more-options toggle; each click flips moreitems
                // between visible and gone.
                if (country_code.contentEquals("IN")) {

                    holder.moreoptions.setOnClickListener(v -> {
                        if (holder.moreitems.getVisibility() == View.VISIBLE) {
                            holder.moreitems.setVisibility(View.GONE);
                        } else {
                            holder.moreitems.setVisibility(View.VISIBLE);
                        }
                    });


                }

                // Each button stores its bind-time position as a tag, and its listener reads the
                // tag back at click time to pick the detail from the list.
                holder.cancel_pickup.setTag(position);
                holder.cancel_pickup.setOnClickListener(v -> {
                    int detailPosition = (Integer) v.getTag();
                    final ShipmentStopDetail details = shipmentStopDetails.get(detailPosition);

                    // Confirming the warning dismisses it and sends this one detail to
                    // submitAcceptedStopDetails; declining sends nothing.
                    helper.warningPrompt(context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.skip_pickup_delivery), sweetAlertDialog -> {
                        sweetAlertDialog.dismiss();
                        submitAcceptedStopDetails(details);
                    });
                });

                // Gate in sends status "2", gate out "3", pickup/drop "1" and in transit "4". When
                // the user's status datetime type is empty or "0", the status goes out at once
                // with an empty datetime. Any other value makes the driver pick a date and time
                // first.
                holder.gate_in.setTag(position);
                holder.gate_in.setOnClickListener(v -> {
                    if (StringUtils.isEmpty(user.getStatusDatetimeType())){
                        sendStatus(shipmentStopDetails.get((Integer) v.getTag()), "2",  "");
                    } else if (user.getStatusDatetimeType().contentEquals("0")){
                        sendStatus(shipmentStopDetails.get((Integer) v.getTag()), "2",  "");
                    } else {
                        pickStatusDateTime(v, "2");
                    }
                });
                holder.gate_out.setTag(position);
                holder.gate_out.setOnClickListener(v -> {
                    if (StringUtils.isEmpty(user.getStatusDatetimeType())){
                        sendStatus(shipmentStopDetails.get((Integer) v.getTag()), "3",  "");
                    } else if (user.getStatusDatetimeType().contentEquals("0")){
                        sendStatus(shipmentStopDetails.get((Integer) v.getTag()), "3",  "");
                    } else {
                        pickStatusDateTime(v, "3");
                    }
                });
                holder.in_transit.setTag(position);
                holder.in_transit.setOnClickListener(v -> {
                    // In transit ignores the datetime setting and always sends at once with an
                    // empty datetime.
                    sendStatus(shipmentStopDetails.get((Integer) v.getTag()), "4", "");
                });
                holder.pickup.setTag(position);
                holder.pickup.setOnClickListener(v -> {
                    if (StringUtils.isEmpty(user.getStatusDatetimeType())){
                        sendStatus(shipmentStopDetails.get((Integer) v.getTag()), "1", "");
                    } else if (user.getStatusDatetimeType().contentEquals("0")){
                        sendStatus(shipmentStopDetails.get((Integer) v.getTag()), "1", "");
                    } else {
                        pickStatusDateTime(v, "1");
                    }
                });
                holder.pop.setTag(position);
                // Opens the proof screen with the shipment, the stop and this detail, each
                // serialised to JSON under the keys "shipment", "stop" and "stopDetail".
                holder.pop.setOnClickListener(v -> {
                    final ShipmentStopDetail stopDetail = shipmentStopDetails.get((Integer) v.getTag());
                    Intent intent = new Intent(activity, InTransitShipmentStatusActivity.class);
                    intent.putExtra("shipment", new Gson().toJson(shipment));
                    intent.putExtra("stop", new Gson().toJson(stop));
                    intent.putExtra("stopDetail", new Gson().toJson(stopDetail));
                    activity.startActivity(intent);
                });
                // Scan opens the cargo quantity popup of this row's detail.
                holder.scan.setTag(position);
                holder.scan.setOnClickListener(v -> ((ShipmentProcessActivity) activity).openScanPopup(shipment, stop, shipmentStopDetails.get((Integer) v.getTag())));

                holder.view_pod.setTag(position);
                // Opens the documents screen with the same three JSON extras as the proof button.
                holder.view_pod.setOnClickListener(v -> {
                    final ShipmentStopDetail stopDetail = shipmentStopDetails.get((Integer) v.getTag());
                    Intent intent = new Intent(activity, DocumentsActivity.class);
                    intent.putExtra("shipment", new Gson().toJson(shipment));
                    intent.putExtra("stop", new Gson().toJson(stop));
                    intent.putExtra("stopDetail", new Gson().toJson(stopDetail));
                    activity.startActivity(intent);
                });
            } else if (shipmentStopDetail.getMilestone().contentEquals("2")) {
                holder.top.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
                holder.bottom.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
                holder.status_circle.setBackground(context.getResources().getDrawable(R.drawable.stop_green));
            }
        }
        // With a right-to-left default locale, the row's text views switch to RTL text direction.
        // moreoptions is checked for null because it is looked up by id in both layouts.
        if (Helper.isRTL(Locale.getDefault())) {
            holder.cancel_pickup.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            holder.party.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            holder.place.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            if (holder.moreoptions != null) {
                holder.moreoptions.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            }
            holder.content.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            holder.time.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
        }
    }

    /**
     * Sets the enabled flag and the matching background together, which onBindViewHolder relies on
     * when it reads isEnabled.
     */
    private void enableButton(Button button) {
        button.setEnabled(true);
        button.setBackground(activity.getResources().getDrawable(R.drawable.primary_button));
    }

    /**
     * Counterpart of enableButton: clears the flag and applies the disabled background.
     */
    private void disableButton(Button button) {
        button.setEnabled(false);
        button.setBackground(activity.getResources().getDrawable(R.drawable.primary_button_disabled));
    }

    /**
     * Opens a date picker that starts at today and cannot go earlier, then a 24-hour time picker.
     * The combined value is reformatted to DATE_TIME_BACKEND and sent with the given status. For
     * example, day 5, month index 2 and 9:07 build "5-3-<year> 9:7:00", which reformats to
     * "<year>-03-05T09:07". A parse failure only prints the stack trace and sends nothing. The
     * time has no minimum, so an earlier hour today is accepted.
     */
    public void pickStatusDateTime(View v, String status) {

        final Calendar calendar = Calendar.getInstance();

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int min = calendar.get(Calendar.MINUTE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), (view, pickedYear, pickedMonth, dayOfMonth) -> {
            // DatePicker months are zero-based, so 1 is added before the month goes into the
            // "d-M-yyyy" string.
            final int monthOfYear = pickedMonth + 1;
            new TimePickerDialog(v.getContext(), (view1, hourOfDay, minute) -> {

                String date = dayOfMonth + "-" + monthOfYear + "-" + pickedYear + " " + hourOfDay + ":" + minute + ":00";
                Date parsedDate = null;
                SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy H:m:ss", Locale.ENGLISH);

                try {
                    parsedDate = sdf.parse(date);

                    String status_datetime = null;
                    if (parsedDate != null) {
                        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_BACKEND, Locale.ENGLISH);
                        status_datetime = format.format(parsedDate);
                    }

                    sendStatus(shipmentStopDetails.get((Integer) v.getTag()), status, status_datetime);
                } catch (ParseException e) {

                    e.printStackTrace();
                }

            },hour, min, true).show();
        }, year, month, day);
        // Cancelling the picker sends the status with the current date and time
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, v.getContext().getString(R.string.cancel),
                (dialog, which) -> {
                    // This handler replaces the picker's default cancel action, so closing the
                    // date picker with that button still posts the status.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_BACKEND, Locale.ENGLISH);
                        String current_date_time = format.format(new Date());
                        sendStatus(shipmentStopDetails.get((Integer) v.getTag()), status, current_date_time);
                    }
                });
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Collects the form fields and sends them only if every one except status_datetime is
     * non-empty; otherwise it shows the invalid-request error and makes no call. The detail id
     * goes out as employee_id, and the ship type fills both stop_type and stop_detail_type.
     * Latitude and longitude come from Config.LAT and Config.LNG.
     */
    private void sendStatus(final ShipmentStopDetail stopDetail, String status, String status_datetime) {

        String employee_id = stopDetail.getId();
        String trip_id = shipment.getTripId();
        String shipment_id = shipment.getShift_id();
        String latitude = String.valueOf(Config.LAT);
        String longitude = String.valueOf(Config.LNG);
        String stop_type = stopDetail.getShip_type();
        String stop_id = stop.getId();
        String driver_id = user.getId();
        String time_zone = user.getTimezone();
        String stop_detail_type = stopDetail.getShip_type();

        if (StringUtils.isNotEmpty(status) && StringUtils.isNotEmpty(employee_id) && StringUtils.isNotEmpty(trip_id) && StringUtils.isNotEmpty(shipment_id) && StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude) && StringUtils.isNotEmpty(stop_type) && StringUtils.isNotEmpty(stop_id) && StringUtils.isNotEmpty(driver_id) && StringUtils.isNotEmpty(time_zone) && StringUtils.isNotEmpty(stop_detail_type)) {

            // status_type is always "1". status_datetime is empty for immediate sends and a
            // DATE_TIME_BACKEND string when a time was picked or the picker was cancelled.
            RequestBody formBody = new FormBody.Builder()
                    .add("status", status)
                    .add("status_type", "1")
                    .add("employee_id", employee_id)
                    .add("trip_id", trip_id)
                    .add("shipment_id", shipment_id)
                    .add("latitude", latitude)
                    .add("longitude", longitude)
                    .add("stop_type", stop_type)
                    .add("stop_id", stop_id)
                    .add("driver_id", driver_id)
                    .add("timezone", time_zone)
                    .add("stop_detail_type", stop_detail_type)
                    .add("status_datetime", status_datetime)
                    .build();

            MJRequest request = new MJRequest(activity);
            // The MJRequest result is parsed as JSON, and a "status" of "1" counts as success; any
            // other value shows the invalid-request error.
            request.url(Config.DRIVER_API_URL + "setshipstopstatus").post(formBody).call(result -> {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("status").contentEquals("1")) {
                    // Clicks the parent stop row once now and again 100 ms later through a Handler
                    // on the current thread's looper. Statuses "3" and "4" also make the activity
                    // run doResume after the second click.
                    stopRowHolder.row.performClick();
                    new Handler().postDelayed(() -> {
                        stopRowHolder.row.performClick();
                        if (status.contentEquals("3") || status.contentEquals("4")) {
                            ((ShipmentProcessActivity) activity).doResume();
                        }
                    }, 100);

                } else {
                    helper.error(activity.getResources().getString(R.string.invalid_request));
                }
            });
        } else {
            helper.error(activity.getResources().getString(R.string.invalid_request));
        }
    }

    /**
     * Posts a JSON array holding one detail id, for example ["42"], to stopdetailsaccept, along
     * with the shift, vehicle, stop, driver, timezone and trip ids. A progress dialog stays up
     * until OkHttp answers.
     */
    private void submitAcceptedStopDetails(final ShipmentStopDetail stopDetail) {

        List<String> detailIds = new ArrayList<>();
        detailIds.add(stopDetail.getId());

        Gson gson = new Gson();
        String shipment_stop_details = gson.toJson(detailIds);
        String driver_id = user.getId();
        String shift_id = shipment.getShift_id();
        String shift_veh_id = shipment.getShift_veh_id();
        String trip_id = shipment.getTripId();
        String stop_id = stop.getId();

        final SweetAlertDialog pDialog = helper.showProgress(context.getResources().getString(R.string.sending_request_to_server));

        OkHttpClient client = Config.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("shipment_stop_details", shipment_stop_details)
                .add("shift_veh_id", shift_veh_id)
                .add("shift_id", shift_id)
                .add("stop_id", stop_id)
                .add("driver_id", driver_id)
                .add("timezone", user.getTimezone())
                .add("trip_id", trip_id)
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "stopdetailsaccept")
                .post(formBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp runs callbacks off the main thread, so both outcomes hop to the UI thread
                // before touching dialogs or the activity.
                activity.runOnUiThread(() -> {
                    helper.error(context.getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Any HTTP response, whatever its code or body, dismisses the progress dialog and
                // calls doResume; only a transport failure shows the request-failed error.
                activity.runOnUiThread(() -> {
                    pDialog.dismiss();
                    ((ShipmentProcessActivity) activity).doResume();
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor, which this adapter
        // holds and reads directly.
        return shipmentStopDetails.size();
    }

    /**
     * Records the parent stop row that sendStatus later clicks, then rebinds every row.
     */
    public void notifyDataSetChanged(NewShipmentStopAdapter.Viewholder holder, boolean doResume) {
        this.stopRowHolder = holder;
        notifyDataSetChanged();
    }

    /**
     * Holds the row views looked up by id from whichever layout onCreateViewHolder inflated; an id
     * missing from that layout leaves its field null.
     */
    public static class Viewholder extends RecyclerView.ViewHolder {

        public View bottom;
        public View top;
        public TextView cancel_pickup;
        public TextView place;
        public TextView party;
        public TextView time;
        public TextView content;
        public Button gate_in;
        public Button gate_out;
        public Button pickup;
        public Button in_transit;
        public Button pop;
        public Button view_pod;
        public Button scan;
        public LinearLayout moreitems;
        public LinearLayout status_block;
        public TextView status_circle;
        public TextView moreoptions;

        public Viewholder(View view) {
            super(view);
            top = view.findViewById(R.id.top);
            status_circle = view.findViewById(R.id.status_circle);
            bottom = view.findViewById(R.id.bottom);
            cancel_pickup = view.findViewById(R.id.cancel_pickup);
            place = view.findViewById(R.id.place);
            party = view.findViewById(R.id.party);
            time = view.findViewById(R.id.time);
            content = view.findViewById(R.id.content);
            moreoptions = view.findViewById(R.id.moreoptions);
            gate_in = view.findViewById(R.id.gate_in);
            gate_out = view.findViewById(R.id.gate_out);
            pickup = view.findViewById(R.id.pickup);
            in_transit = view.findViewById(R.id.in_transit);
            pop = view.findViewById(R.id.pop);
            view_pod = view.findViewById(R.id.view_pod);
            scan = view.findViewById(R.id.scan);
            status_block = view.findViewById(R.id.status_block);
            moreitems = view.findViewById(R.id.moreitems);
        }
    }
}
