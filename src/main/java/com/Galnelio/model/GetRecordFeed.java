/*
 * Wraps a server response holding one record bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.GetRecordBean;

public class GetRecordFeed extends Feed {
	public GetRecordBean recordBean;
}
