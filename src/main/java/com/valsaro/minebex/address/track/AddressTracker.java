/*
 * Reports the addresses in a visible range as one analytics event. trackExposure walks the range,
 * looks up each address's track data in the given map and adds its id to a Batch. The Batch groups
 * ids by the track data's string form and sends a single "list_show" event tagged with the router
 * name.
 */
package com.valsaro.minebex.address.track;

import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.model.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddressTracker {
    public static void trackExposure(List<Address> addressList, int startPosition, int endPosition, Map<Object, Object> trackData, String componentName, String routerName) {
        Batch batch = new Batch(componentName);
        // Both ends are inclusive, so positions 2 to 4 visit three addresses; null entries are
        // skipped.
        for (int i = startPosition; i <= endPosition; i++) {
            Address address = addressList.get(i);
            Object trackItemData = null;
            if (address != null) {
                trackItemData = trackData.get(address);
                // Position is passed as an empty string, so each entry reads like "12|,".
                batch.append(address.mId, "", trackItemData);
            }
        }
        batch.send(routerName);
    }

    /**
     * Groups the exposed ids by their track data and sends them as one "list_show" event.
     */
    static final class Batch {
        private HashMap<String, Object> extraParams;
        /**
         * Keyed by the string form of the track data; each value is a comma-terminated run of
         * "id|position" entries.
         */
        private HashMap<Object, StringBuilder> idsByTrack;
        private HashMap<String, Object> params;

        public Batch(String componentName) {
            HashMap hashMap = new HashMap();
            this.params = hashMap;
            hashMap.put("e_name", componentName);
            this.idsByTrack = new HashMap<>();
        }

        public final void append(Object id, Object positionInList, Object trackData) {
            if (this.idsByTrack == null) {
                return;
            }
            // Null track data falls under "default". For example, ids 5 and 7 with no track data
            // give "default" mapped to "5|,7|,".
            String trackDataString = trackData != null ? trackData.toString() : "default";
            StringBuilder idsString = this.idsByTrack.get(trackDataString);
            if (idsString == null) {
                this.idsByTrack.put(trackDataString, new StringBuilder().append(id).append("|").append(positionInList).append(","));
            } else {
                idsString.append(id).append("|").append(positionInList).append(",");
            }
        }

        public final void send(String routerName) {
            // No event is sent when no id was appended.
            if (this.idsByTrack == null || this.idsByTrack.size() == 0) {
                return;
            }
            // Extra params are merged first, so the "router" and "list" keys put afterwards
            // override same-named extras.
            if (this.extraParams != null) {
                this.params.putAll(this.extraParams);
            }
            this.params.put("router", routerName);
            List paramList = new ArrayList();
            // One list item per distinct track-data key, holding that key and its ids.
            for (Object data : this.idsByTrack.keySet()) {
                HashMap<String, Object> paramItem = new HashMap<>();
                paramItem.put("ids", this.idsByTrack.get(data));
                paramItem.put("track_data", data);
                paramList.add(paramItem);
            }
            this.params.put("list", paramList);
            AnalyseManager.getInstance().trackEvent("list_show", this.params);
        }
    }
}
