// Stand-in for the framework's bind values: a List binds by position, a Map by name.
package com.poscoict.glueframework.dao.vo;

import java.util.List;
import java.util.Map;

public class GlueParameter {
	private List<?> list;
	private Map<String, ?> map;

	public GlueParameter(List<?> list) {
		this.list = list;
	}

	public GlueParameter(Map<String, ?> map) {
		this.map = map;
	}

	public List<?> getList() {
		return list;
	}

	public Map<String, ?> getMap() {
		return map;
	}
}
