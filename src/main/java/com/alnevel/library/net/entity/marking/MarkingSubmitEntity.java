/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.alnevel.library.net.entity.marking;

public class MarkingSubmitEntity {
}
