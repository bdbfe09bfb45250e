package com.synolia.swing.db.entity;

/**
 * 警员用户
 */
public class StaffUser extends Staff {
	
}
