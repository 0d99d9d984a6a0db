/*
 * Connects a booking-details screen to its layout by finding every view it uses by resource id,
 * storing each one in a field of the activity, and sending taps on seven section views to the
 * activity's single onClick method. The constructor does all lookups and wiring at once. unbind
 * later undoes both halves: it clears the activity's view fields and detaches the click listeners.
 * The activity's layout must already be set before binding, because each lookup requires its view
 * to exist and to have the expected type.
 */
package com.renratra.lmv.activities.customer.booking;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renratra.lmv.R;

/**
 * Holds the bound activity until unbind is called. A null target is the sign that unbind has
 * already run.
 */
public class BookingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null inside unbind. A second call to unbind therefore fails instead of silently doing
   * nothing.
   */
  private BookingDetailsActivity target;

  /**
   * Private copies of the seven clickable views. unbind nulls the activity's own fields first, so
   * it needs these copies to detach the listeners afterwards.
   */
  private View backView;
  private View routingView;
  private View cargoView;
  private View detailsView;
  private View addonsView;
  private View vehicleView;
  private View contactView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. Call it only after setContentView, or the required lookups fail.
   */
  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs each lookup in a fixed order. The first missing view or wrong type throws from the
   * ButterKnife Utils helpers, with the quoted description naming the field, and binding stops
   * there. Fields set before the failure stay set.
   */
  public BookingDetailsActivity_ViewBinding(final BookingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this id exists under source. The description
    // string names both the field and the click method, so the error message shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the view found is an ImageView and throws if the layout declares a
    // different class for this id.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept here so unbind can still reach the view after target.back has been nulled.
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one. A quick double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the tapped view. The activity must tell
        // the sections apart by the view's id.
        target.onClick(p0);
      }
    });
    // The routing header goes through the same steps as back: it is required, cast to
    // LinearLayout, saved for unbind, and routed to onClick.
    view = Utils.findRequiredView(source, R.id.routing, "field 'routing' and method 'onClick'");
    target.routing = Utils.castView(view, R.id.routing, "field 'routing'", LinearLayout.class);
    routingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same steps as routing, for the cargo header.
    view = Utils.findRequiredView(source, R.id.cargo, "field 'cargo' and method 'onClick'");
    target.cargo = Utils.castView(view, R.id.cargo, "field 'cargo'", LinearLayout.class);
    cargoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same steps as routing, for the details header.
    view = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'onClick'");
    target.details = Utils.castView(view, R.id.details, "field 'details'", LinearLayout.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same steps as routing, for the add-ons header.
    view = Utils.findRequiredView(source, R.id.addons, "field 'addons' and method 'onClick'");
    target.addons = Utils.castView(view, R.id.addons, "field 'addons'", LinearLayout.class);
    addonsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same steps as routing, for the vehicle header.
    view = Utils.findRequiredView(source, R.id.vehicle, "field 'vehicle' and method 'onClick'");
    target.vehicle = Utils.castView(view, R.id.vehicle, "field 'vehicle'", LinearLayout.class);
    vehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact header is the last of the seven clickable views. The remaining fields get no
    // listener.
    view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onClick'");
    target.contact = Utils.castView(view, R.id.contact, "field 'contact'", LinearLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call and throws in the same
    // two cases. These display fields get no listener, so no private copy of them is kept.
    target.pickupCompany = Utils.findRequiredViewAsType(source, R.id.pickup_company, "field 'pickupCompany'", TextView.class);
    target.pickupCountry = Utils.findRequiredViewAsType(source, R.id.pickup_country, "field 'pickupCountry'", TextView.class);
    target.pickupPostalCode = Utils.findRequiredViewAsType(source, R.id.pickup_postal_code, "field 'pickupPostalCode'", TextView.class);
    target.pickupCity = Utils.findRequiredViewAsType(source, R.id.pickup_city, "field 'pickupCity'", TextView.class);
    target.pickupDate = Utils.findRequiredViewAsType(source, R.id.pickup_date, "field 'pickupDate'", TextView.class);
    target.pickupTime = Utils.findRequiredViewAsType(source, R.id.pickup_time, "field 'pickupTime'", TextView.class);
    target.deliveryCompany = Utils.findRequiredViewAsType(source, R.id.delivery_company, "field 'deliveryCompany'", TextView.class);
    target.deliveryCountry = Utils.findRequiredViewAsType(source, R.id.delivery_country, "field 'deliveryCountry'", TextView.class);
    target.deliveryPostalCode = Utils.findRequiredViewAsType(source, R.id.delivery_postal_code, "field 'deliveryPostalCode'", TextView.class);
    target.deliveryCity = Utils.findRequiredViewAsType(source, R.id.delivery_city, "field 'deliveryCity'", TextView.class);
    target.deliveryDate = Utils.findRequiredViewAsType(source, R.id.delivery_date, "field 'deliveryDate'", TextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'deliveryTime'", TextView.class);
    // Bound as a LinearLayout and listed after the routing text views. It sits beside the other
    // *Content containers bound below: cargoContent, detailsContent, addonsContent, vehicleContent
    // and contactsContent.
    target.routingContent = Utils.findRequiredViewAsType(source, R.id.routing_content, "field 'routingContent'", LinearLayout.class);
    // These cargo-category views, and the add-on views bound further down, are required
    // LinearLayouts with no listener here. Any tap handling for them has to be wired elsewhere.
    target.generalCategory = Utils.findRequiredViewAsType(source, R.id.general_category, "field 'generalCategory'", LinearLayout.class);
    target.industrial = Utils.findRequiredViewAsType(source, R.id.industrial, "field 'industrial'", LinearLayout.class);
    target.heavy = Utils.findRequiredViewAsType(source, R.id.heavy, "field 'heavy'", LinearLayout.class);
    target.plastic = Utils.findRequiredViewAsType(source, R.id.plastic, "field 'plastic'", LinearLayout.class);
    target.construction = Utils.findRequiredViewAsType(source, R.id.construction, "field 'construction'", LinearLayout.class);
    target.cargoContent = Utils.findRequiredViewAsType(source, R.id.cargo_content, "field 'cargoContent'", LinearLayout.class);
    target.detailsQuantity = Utils.findRequiredViewAsType(source, R.id.details_quantity, "field 'detailsQuantity'", TextView.class);
    target.detailsVolume = Utils.findRequiredViewAsType(source, R.id.details_volume, "field 'detailsVolume'", TextView.class);
    target.detailsWeight = Utils.findRequiredViewAsType(source, R.id.details_weight, "field 'detailsWeight'", TextView.class);
    target.detailsContent = Utils.findRequiredViewAsType(source, R.id.details_content, "field 'detailsContent'", LinearLayout.class);
    target.gerenalInsurence = Utils.findRequiredViewAsType(source, R.id.gerenal_insurence, "field 'gerenalInsurence'", LinearLayout.class);
    target.lift = Utils.findRequiredViewAsType(source, R.id.lift, "field 'lift'", LinearLayout.class);
    target.labour = Utils.findRequiredViewAsType(source, R.id.labour, "field 'labour'", LinearLayout.class);
    target.customsClearence = Utils.findRequiredViewAsType(source, R.id.customs_clearence, "field 'customsClearence'", LinearLayout.class);
    target.palletJack = Utils.findRequiredViewAsType(source, R.id.pallet_jack, "field 'palletJack'", LinearLayout.class);
    target.trap = Utils.findRequiredViewAsType(source, R.id.trap, "field 'trap'", LinearLayout.class);
    target.crane = Utils.findRequiredViewAsType(source, R.id.crane, "field 'crane'", LinearLayout.class);
    target.lashing = Utils.findRequiredViewAsType(source, R.id.lashing, "field 'lashing'", LinearLayout.class);
    target.addonsContent = Utils.findRequiredViewAsType(source, R.id.addons_content, "field 'addonsContent'", LinearLayout.class);
    target.vehicleQuantity = Utils.findRequiredViewAsType(source, R.id.vehicle_quantity, "field 'vehicleQuantity'", TextView.class);
    target.vehicleVolume = Utils.findRequiredViewAsType(source, R.id.vehicle_volume, "field 'vehicleVolume'", TextView.class);
    target.vehicleWeight = Utils.findRequiredViewAsType(source, R.id.vehicle_weight, "field 'vehicleWeight'", TextView.class);
    target.vehicleShipmentOption = Utils.findRequiredViewAsType(source, R.id.vehicle_shipment_option, "field 'vehicleShipmentOption'", TextView.class);
    // The only Switch in the binding. The layout element for vehicle_dedicated must be a Switch or
    // a subclass, or the cast check throws.
    target.vehicleDedicated = Utils.findRequiredViewAsType(source, R.id.vehicle_dedicated, "field 'vehicleDedicated'", Switch.class);
    target.vehicleTitle = Utils.findRequiredViewAsType(source, R.id.vehicle_title, "field 'vehicleTitle'", TextView.class);
    target.vehicleContent = Utils.findRequiredViewAsType(source, R.id.vehicle_content, "field 'vehicleContent'", LinearLayout.class);
    target.consignerFullName = Utils.findRequiredViewAsType(source, R.id.consigner_full_name, "field 'consignerFullName'", TextView.class);
    target.consignerEmailAddress = Utils.findRequiredViewAsType(source, R.id.consigner_email_address, "field 'consignerEmailAddress'", TextView.class);
    target.consignerCode = Utils.findRequiredViewAsType(source, R.id.consigner_code, "field 'consignerCode'", TextView.class);
    target.consignerArea = Utils.findRequiredViewAsType(source, R.id.consigner_area, "field 'consignerArea'", TextView.class);
    target.consignerPhone = Utils.findRequiredViewAsType(source, R.id.consigner_phone, "field 'consignerPhone'", TextView.class);
    target.consignerComments = Utils.findRequiredViewAsType(source, R.id.consigner_comments, "field 'consignerComments'", TextView.class);
    target.consigneeFullName = Utils.findRequiredViewAsType(source, R.id.consignee_full_name, "field 'consigneeFullName'", TextView.class);
    target.consigneeEmailAddress = Utils.findRequiredViewAsType(source, R.id.consignee_email_address, "field 'consigneeEmailAddress'", TextView.class);
    target.consigneeCode = Utils.findRequiredViewAsType(source, R.id.consignee_code, "field 'consigneeCode'", TextView.class);
    target.consigneeArea = Utils.findRequiredViewAsType(source, R.id.consignee_area, "field 'consigneeArea'", TextView.class);
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", TextView.class);
    target.consigneeComments = Utils.findRequiredViewAsType(source, R.id.consignee_comments, "field 'consigneeComments'", TextView.class);
    target.contactsContent = Utils.findRequiredViewAsType(source, R.id.contacts_content, "field 'contactsContent'", LinearLayout.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The field scrollView is bound from the id sroll_view. A layout element renamed to match the
    // field name would no longer be found.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sroll_view, "field 'scrollView'", HorizontalScrollView.class);
  }

  /**
   * Requires a prior successful constructor call. The activity's fields are cleared before the
   * listeners, and the private copies make that order work.
   */
  @Override
  public void unbind() {
    BookingDetailsActivity target = this.target;
    // Catches a second unbind. The fields and listeners would already be cleared, and the saved
    // views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the binding counts as spent even if a later step
    // throws.
    this.target = null;

    // Every field the constructor assigned is reset to null, so the activity keeps no references
    // to the views after unbinding.
    target.back = null;
    target.routing = null;
    target.cargo = null;
    target.details = null;
    target.addons = null;
    target.vehicle = null;
    target.contact = null;
    target.pickupCompany = null;
    target.pickupCountry = null;
    target.pickupPostalCode = null;
    target.pickupCity = null;
    target.pickupDate = null;
    target.pickupTime = null;
    target.deliveryCompany = null;
    target.deliveryCountry = null;
    target.deliveryPostalCode = null;
    target.deliveryCity = null;
    target.deliveryDate = null;
    target.deliveryTime = null;
    target.routingContent = null;
    target.generalCategory = null;
    target.industrial = null;
    target.heavy = null;
    target.plastic = null;
    target.construction = null;
    target.cargoContent = null;
    target.detailsQuantity = null;
    target.detailsVolume = null;
    target.detailsWeight = null;
    target.detailsContent = null;
    target.gerenalInsurence = null;
    target.lift = null;
    target.labour = null;
    target.customsClearence = null;
    target.palletJack = null;
    target.trap = null;
    target.crane = null;
    target.lashing = null;
    target.addonsContent = null;
    target.vehicleQuantity = null;
    target.vehicleVolume = null;
    target.vehicleWeight = null;
    target.vehicleShipmentOption = null;
    target.vehicleDedicated = null;
    target.vehicleTitle = null;
    target.vehicleContent = null;
    target.consignerFullName = null;
    target.consignerEmailAddress = null;
    target.consignerCode = null;
    target.consignerArea = null;
    target.consignerPhone = null;
    target.consignerComments = null;
    target.consigneeFullName = null;
    target.consigneeEmailAddress = null;
    target.consigneeCode = null;
    target.consigneeArea = null;
    target.consigneePhone = null;
    target.consigneeComments = null;
    target.contactsContent = null;
    target.currency = null;
    target.price = null;
    target.scrollView = null;

    // Removing the listeners stops a late tap from calling onClick on an activity whose fields are
    // now null. The saved views are then dropped as well.
    backView.setOnClickListener(null);
    backView = null;
    routingView.setOnClickListener(null);
    routingView = null;
    cargoView.setOnClickListener(null);
    cargoView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    addonsView.setOnClickListener(null);
    addonsView = null;
    vehicleView.setOnClickListener(null);
    vehicleView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
