/*
 * Converts a list of ScoreItem to a JSON text column and back through GsonHelper, passing null
 * through unchanged in both directions.
 */
package com.android.library.db.converter;

import com.android.library.db.GsonHelper;
import com.android.library.db.entity.ScoreItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicListConverter {

	public List<ScoreItem> convertToEntityProperty(String databaseValue) {
		if (databaseValue == null) {
			return null;
		} else {
			// The anonymous subclass keeps the element type, so Gson builds ScoreItem objects.
			return GsonHelper.fromJsonList(databaseValue, new TypeToken<List<ScoreItem>>() {
			});
		}
	}

	public String convertToDatabaseValue(List<ScoreItem> entityProperty) {
		if (entityProperty == null) {
			return null;
		} else {
			return GsonHelper.toJson2(entityProperty);
		}
	}

}
