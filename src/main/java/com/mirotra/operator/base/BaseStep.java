/*
 * Single-method step contract; a Task runs its steps in list order.
 */
package com.mirotra.operator.base;

/**
 * One step of a Task: sends one command to the card; its reply goes to the callback at the same
 * index.
 */
public interface BaseStep {
	void doStep();
}
