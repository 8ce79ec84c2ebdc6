package com.dratalio.talos.mvp.view;

import com.alnevel.library.bridge.core.base.BaseTaskView;
import com.alnevel.library.net.entity.marking.TodoEntity;

/**
 * 批改待办视图接口
 */
public interface TodoView extends BaseTaskView<TodoEntity> {
}
