// Stand-in for the framework's DAO: runs the statements of the query definitions by key.
package com.poscoict.glueframework.dao;

import com.poscoict.glueframework.dao.vo.GlueParameter;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface GlueGenericDao {

	List find(String queryKey, GlueParameter param);

	int insert(String queryKey, GlueParameter param);

	int update(String queryKey, GlueParameter param);

	int delete(String queryKey, GlueParameter param);
}
