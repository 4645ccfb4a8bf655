/*
 * Gives InstructionSearch objects access to the local cydetia_instruction_search table. The table
 * name goes to the BaseDaoProvider constructor once, and every inherited operation then runs
 * against that table. Nothing is stored or checked here, so null arguments, empty lists and
 * failures behave exactly as the base class handles them. Only queryBean declares AppException;
 * the other methods declare no checked exceptions.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.android.tools.page.Page;
import com.cydetia.view.feed.model.InstructionSearch;

import java.util.List;
import java.util.Map;

/**
 * DAO for the cydetia_instruction_search table. Every method forwards directly to the matching
 * BaseDaoProvider method, making the inherited operations callable for InstructionSearch rows
 * without adding any behaviour.
 */
public class InstructionSearchDBProviderImpl extends BaseDaoProvider<InstructionSearch> {

	/**
	 * Public so other code can refer to the same table name.
	 */
	public static final String tableName = "cydetia_instruction_search";

	public InstructionSearchDBProviderImpl(Context context) {
		super(context, tableName);
	}

	public boolean save(InstructionSearch instructionSearch)
	{
		return super.save(instructionSearch);
	}

	public void saveAll(List<InstructionSearch> t)
	{
		super.saveAll(t);
	}

	public boolean update(InstructionSearch t)
	{
		return super.update(t);
	}

	public boolean update(InstructionSearch t, boolean containNull)
	{
		return super.update(t, containNull);
	}

	public Integer delete(InstructionSearch t)
	{
		return super.delete(t);
	}

	public boolean deleteByPK(InstructionSearch t)
	{
		return super.deleteByPK(t);
	}

	public Map<String, Object> findById(InstructionSearch instructionSearch, String columnName)
	{
		return super.findById(instructionSearch, columnName);
	}

	public InstructionSearch findByPk(InstructionSearch instructionSearch, String pkValue)
	{
		return super.findByPk(instructionSearch, pkValue);
	}

	public List<Map<String, Object>> query(InstructionSearch instructionSearch)
	{
		return super.query(instructionSearch);
	}

	public List<Map<String, Object>> query(InstructionSearch instructionSearch, String otherWhere)
	{
		return super.query(instructionSearch, otherWhere);
	}

	/**
	 * limit is forwarded untouched; no range check is applied here.
	 */
	public List<Map<String, Object>> query(InstructionSearch instructionSearch, String otherWhere, int limit)
	{
		return super.query(instructionSearch, otherWhere, limit);
	}

	public List<InstructionSearch> find(InstructionSearch instructionSearch)
	{
		return super.find(instructionSearch);
	}

	public List<InstructionSearch> find(InstructionSearch instructionSearch, String otherWhere)
	{
		return super.find(instructionSearch, otherWhere);
	}

	public Page<InstructionSearch> findPage(InstructionSearch instructionSearch, Page<InstructionSearch> page)
	{
		return super.findPage(instructionSearch, page);
	}

	/**
	 * Protected, so only subclasses and this package can reach it; the SQL text, selection
	 * arguments and ordering are passed through unchanged.
	 */
	protected List<InstructionSearch> queryBean(Class<InstructionSearch> cls, String sql, String[] selectionArgs, String orderBy) throws AppException
	{
		return super.queryBean(cls, sql, selectionArgs, orderBy);
	}

}
