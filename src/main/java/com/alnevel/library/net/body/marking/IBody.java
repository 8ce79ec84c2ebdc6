/*
 * Marker type implemented by the marking request bodies, giving them a shared tag constant and an
 * empty default Log hook.
 */
package com.alnevel.library.net.body.marking;

/**
 * Body的基接口
 */
public interface IBody {

   String TAG = "NetBody";

   default void Log() {
   }

}
