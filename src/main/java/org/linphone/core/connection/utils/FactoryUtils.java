package org.linphone.core.connection.utils;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.connection.delegate.Person;
import org.linphone.core.connection.delegate.Tool;

/**
 * 把工具交给使用者: join 时 person 拿到全部工具(按加入顺序), 每个工具也拿到 person.
 */
public class FactoryUtils {
    private final List<Tool> tools = new ArrayList<>();

    public void add(Tool tool) {
        tools.add(tool);
    }

    public void join(Person person) {
        person.apply(tools);
        for (Tool tool : tools) {
            tool.give(person);
        }
    }
}
