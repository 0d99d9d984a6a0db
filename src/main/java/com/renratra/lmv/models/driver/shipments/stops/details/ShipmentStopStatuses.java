/*
 * Gson and Lombok holder for the list of stop statuses, with lookups that turn a picked name into
 * the id and type sent back. A name leads to an id through getStatusId, and an id leads to a type
 * through getStatusType.
 */
package com.renratra.lmv.models.driver.shipments.stops.details;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The stop statuses a driver can pick, as the "data" object of driverapiv5/stopsstatuses:
 * {"statuses":[{"id":"2","name":"Gate In","type":"1"}, …]}. A new instance has no statuses, so
 * the pickers show an empty list until the reply arrives.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ShipmentStopStatuses implements Serializable {

    private List<StopStatus> statuses = new ArrayList<>();

    /**
     * The status names in the server's order, as the pickers list them.
     */
    public List<String> getAllStrings() {
        // This builds a fresh list on every call, so changing it has no effect on statuses.
        List<String> names = new ArrayList<>();
        for (StopStatus status : statuses) {
            names.add(status.getName());
        }
        return names;
    }

    /**
     * The id of the status with this name, or "" when none has it.
     */
    public String getStatusId(String name) {
        // The first match wins, so if two statuses share a name, the id of the earlier one is
        // returned.
        for (StopStatus status : statuses) {
            if (status.getName() != null && status.getName().equals(name)) {
                return status.getId();
            }
        }
        // An unknown or null name gives "", and passing that to getStatusType also gives "".
        return "";
    }

    /**
     * The type of the status with this id, sent as status_type; "" when none has it.
     */
    public String getStatusType(String statusId) {
        for (StopStatus status : statuses) {
            // Entries with a null id are skipped, and the first entry with an equal id gives the
            // type.
            if (status.getId() != null && status.getId().equals(statusId)) {
                return status.getType();
            }
        }
        return "";
    }

    @Getter
    @Setter
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class StopStatus implements Serializable {
        /**
         * All three values are strings as the server sends them, for example id "2" and type "1".
         */
        private String id;
        private String name;
        private String type;
    }
}
