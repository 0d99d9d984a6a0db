/*
 * Shows one booking's progress as six steps, each drawn as a circle with a status label, joined by
 * five connecting lines. onCreate binds the views with Butterknife and reads the booking as JSON
 * from the "booking" intent extra using Gson. It shows the booking's reference id and then marks a
 * number of steps that depends on the line status. A marked step gets the shipping1 image and
 * dark-gray label text, and each line between two marked steps gets line_primary. Any exception
 * thrown while parsing or drawing is printed, and the screen stays in whatever state it had
 * reached. The back view returns to the previous screen.
 */
package com.renratra.lmv.activities.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.etn.orderslist.ListBooking;
import com.google.gson.Gson;

@Deprecated
public class TrackOrderActivity extends BaseAppCompatActivity{
    /**
     * Clicks on this view reach onClick through the generated binding.
     */
    @BindView(R.id.back)
    ImageView back;

    /**
     * Shows the reference id of the booking passed in the intent.
     */
    @BindView(R.id.booking_ref_id)
    TextView bookingRefId;

    /*circle*/
    @BindView(R.id.circle1)
    ImageView circle1;
    @BindView(R.id.circle2)
    ImageView circle2;
    @BindView(R.id.circle3)
    ImageView circle3;
    @BindView(R.id.circle4)
    ImageView circle4;
    @BindView(R.id.circle5)
    ImageView circle5;
    /**
     * circle0 is the first step; the circles run from 0 to 5 in order of progress.
     */
    @BindView(R.id.circle0)
    ImageView circle0;

    /*line*/
    @BindView(R.id.line1)
    ImageView line1;
    @BindView(R.id.line2)
    ImageView line2;
    @BindView(R.id.line3)
    ImageView line3;
    @BindView(R.id.line4)
    ImageView line4;
    /**
     * lineN joins circleN to circleN+1, which is why there is no line5. For example, line0 sits
     * between steps 0 and 1.
     */
    @BindView(R.id.line0)
    ImageView line0;

    /*status*/
    @BindView(R.id.status1)
    TextView status1;
    @BindView(R.id.status2)
    TextView status2;
    @BindView(R.id.status3)
    TextView status3;
    @BindView(R.id.status4)
    TextView status4;
    @BindView(R.id.status5)
    TextView status5;
    /**
     * Each statusN is the label under circleN and is darkened together with it.
     */
    @BindView(R.id.status0)
    TextView status0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_track_order);
        // Must come after setContentView; the view fields are null until this call assigns them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        helper = new Helper(this);

        // If the extra is missing, Gson returns null and the next line throws. A malformed extra
        // or a null line status also ends up in the catch below.
        try {
            Gson gson = new Gson();
            ListBooking booking = gson.fromJson(intent.getStringExtra("booking"), ListBooking.class);
            // The reference id is set before the status switch, so it can still show even if the
            // switch then throws.
            bookingRefId.setText(booking.getBookingRefId());

            // Each case starts from the layout's default look and marks steps up to a point.
            // READY_FOR_PICKUP marks steps 0–1, TRIP_STARTED 0–2, IN_TRANSIT 0–3, DELIVERED 0–4
            // and EPOD_AVAILABLE 0–5. Each line whose two ends are marked is drawn as well.
            switch (booking.getLineStatus()) {
                // Worked example: circles 0 and 1 are filled, line0 joins them, and labels 0 and 1
                // are darkened. line1 and the later steps keep their default look.
                case "READY_FOR_PICKUP":
                    circle0.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    line0.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    status0.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    circle1.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    status1.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    break;
                case "TRIP_STARTED":
                    circle0.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    line0.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    status0.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    circle1.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle2.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    line1.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));

                    status1.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status2.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    break;
                case "IN_TRANSIT":
                    circle0.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    line0.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    status0.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    circle1.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle2.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle3.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));

                    line1.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    line2.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));

                    status1.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status2.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status3.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    break;
                case "DELIVERED":
                    circle0.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    line0.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    status0.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    circle1.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle2.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle3.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle4.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));

                    line1.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    line2.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    line3.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));

                    status1.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status2.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status3.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status4.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    break;
                // EPOD_AVAILABLE is the final state: all six circles, all five lines and all six
                // labels are marked.
                case "EPOD_AVAILABLE":
                    circle0.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    line0.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    status0.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    circle1.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle2.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle3.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle4.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    circle5.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));

                    line1.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    line2.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    line3.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));
                    line4.setImageDrawable(getResources().getDrawable(R.drawable.line_primary));

                    status1.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status2.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status3.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status4.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    status5.setTextColor(getResources().getColor(R.color.colorDarkGray));

                    break;
                // Any other value, such as an unlisted status, marks only step 0 and draws no
                // line.
                default:
                    circle0.setImageDrawable(getResources().getDrawable(R.drawable.shipping1));
                    status0.setTextColor(getResources().getColor(R.color.colorDarkGray));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generated binding calls this method for the back view. Switching on the id lets more ids
     * share this handler.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Hands off to the activity's normal back handling.
                onBackPressed();
                break;
        }
    }
}
