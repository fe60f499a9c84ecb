/*
 * Builds a list that ties each command number and direction to its message class. It does this by
 * reflecting over the public member classes of the container classes and reading their CmdMapping
 * annotation. findClass looks up a class by number and direction, and findCmd looks up a number by
 * class; both scan the list linearly and take the first hit. If a second class declares a number
 * and direction that is already registered, construction throws a RuntimeException.
 */
package com.yy.wanwu.android.cmd;

import java.util.LinkedList;
import java.util.List;

public class CmdClassRegistry {
	private List<CmdClassMapping> allMappings;
	/**
	 * Field initializers run before the constructor body, so this array is already filled when
	 * registerAll reads it.
	 */
	private Class[] mappedClasses = {
			CmdsForShopping.class,
			LiveCmd.class,
			OrderCmd.class,
			PayCmd.class,
			FollowCmds.class,
			SearchCmd.class,
			PushCmd.class,
			ImCmds.class,
	};
	public CmdClassRegistry() {
		this.allMappings = new LinkedList<>();
		registerAll(this.mappedClasses);
	}
	public Class<?> findClass(int cmd, CmdMapping.CmdType cmdType) {
		Class<?> clazz = null;
		for (CmdClassMapping mapping : this.allMappings) {
			if (mapping.matches(cmd, cmdType)) {
				clazz = mapping.cls;
				break;
			}
		}
		return clazz;
	}

	/**
	 * Compares only class identity, not direction, and returns -1 when the class was never
	 * registered.
	 */
	public int findCmd(Class<?> clazz) {
		int cmd = -1;
		for (CmdClassMapping mapping : this.allMappings) {
			if (clazz == mapping.cls) {
				cmd = mapping.cmd;
				break;
			}
		}
		return cmd;
	}

	private void registerAll(Class<?> ... containerClasses) {
		for (Class<?> c : containerClasses) {
			// getClasses yields only public member classes, and registerClass skips those without
			// the annotation.
			for (Class<?> cls : c.getClasses()) {
				registerClass(cls);
			}
		}
	}
	private void registerClass(Class<?> clazz) {
		CmdMapping cmdMapping = clazz.getAnnotation(CmdMapping.class);
		if (cmdMapping == null) return;
		CmdClassMapping mapping = new CmdClassMapping();
		mapping.cmd = cmdMapping.cmd();
		mapping.cmdType = cmdMapping.type();
		mapping.cls = clazz;

		// if no dupes, add to list directly
		if (!this.allMappings.contains(mapping)) {
			this.allMappings.add(mapping);
			return;
		}

		// found dupes, find out and report
		for (CmdClassMapping m : this.allMappings) {
			if (m.equals(mapping)) {
				throw new RuntimeException(
						String.format("class with same cmd found, oldOne:%s, newOne:%s", m ,mapping));
			}
		}
	}
	private static class CmdClassMapping {
		public int cmd;
		public CmdMapping.CmdType cmdType;
		public Class<?> cls;

		public boolean matches(int cmd, CmdMapping.CmdType cmdType) {
			return this.cmd == cmd && this.cmdType == cmdType;
		}

		@Override public String toString() {
			StringBuilder sb = new StringBuilder("CmdClassMapping{");
			sb.append("cmd=").append(cmd);
			sb.append(", cmdType=").append(cmdType);
			sb.append(", cls=").append(cls.getName());
			sb.append('}');
			return sb.toString();
		}

		@Override public boolean equals(Object obj) {
			if (!(obj instanceof CmdClassMapping)) return false;
			CmdClassMapping ano = (CmdClassMapping) obj;
			return matches(ano.cmd, ano.cmdType);
		}

		@Override public int hashCode() {
			int result;
			result = this.cmd * 31;
			result += this.cmdType != null ? this.cmdType.hashCode() : 0;
			return result;
		}
	}
}
