/*
 * Wraps the shared LocalDbHelper for the patrol engine: choosing a new route id, loading a route's
 * stored points, writing new points and deleting removed ones, clearing point rows, and saving the
 * finished route. Each point's save flag records whether it is in the database, so repeated saves
 * write each point once.
 */
package com.valnotix.app.patrol.core;

import com.valnotix.app.basic.db.LocalDbHelper;
import com.valnotix.app.patrol.model.LocPoint;
import com.valnotix.app.patrol.model.RouteData;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

public class PatrolModelHelper {

    LocalDbHelper dbHelper;

    public PatrolModelHelper() {
        dbHelper = LocalDbHelper.getInstance();
    }

    public long getInitRouteId() {

        // Highest RouteData key among rows with uploadFlag equal to 1, or 1 when there is none.
        WhereBuilder b = WhereBuilder.b("uploadFlag", "=", 1);
        long routeId = LocalDbHelper.getInstance().maxPrimaryKey(RouteData.class, b);
        if (routeId == 0) {
            routeId = 1;
        }
        return routeId;
    }

    public List<LocPoint> loadResumeData(long routeId) {
        WhereBuilder b = WhereBuilder.b("routeId", "=", routeId);
        // Rows of one route sorted by sn, used to replay a route on resume.
        return dbHelper.queryAll(LocPoint.class, b, "sn", false);
    }


    public void saveLocPoints(List<LocPoint> pointList, List<LocPoint> deleteList) {

        for (LocPoint point : pointList) {
            // Only unsaved points are written, and each is marked so a later call skips it.
            if (!point.isSave()) {
                dbHelper.save(point);
                point.setSave(true);
            }
        }
        for (LocPoint point : deleteList) {
            // Points never written need no delete and are skipped.
            if (point.isSave()) {
                dbHelper.delete(point);
            }
        }
    }

    public void clearRunningRoute() {
        // Deletes every LocPoint row, not only one route's.
        dbHelper.clearAll(LocPoint.class);
    }

    public void saveRouteData(RouteData data) {
        dbHelper.save(data);
    }
}
