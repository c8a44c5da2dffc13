/*
 * Empty marker interface that every type of saved state implements.
 */
package com.garvolor.core.data.state_aware

interface IParcelable
