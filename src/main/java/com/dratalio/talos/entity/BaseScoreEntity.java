/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.dratalio.talos.entity;

public class BaseScoreEntity {
}
