package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dratalio.talos.ui.activity.LoginActivity;
import com.dratalio.talos.ui.activity.MainActivity;

import java.util.Map;

/**
 * Route group "app": every path it registers starts with "/app/" and carries group "app", so the
 * router can load this table on the first lookup of any "/app/..." path.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Loads the route table for this group into {@code atlas}.
   *
   * @param atlas mapping of route path to RouteMeta for "/app/..." paths
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map key and the path argument must match; a mismatch would register a route whose RouteMeta
    // reports a different path than it was found under.
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
  }
}
