// Stand-in for the library's generated data-binding mapper: it has no bindings and no dependencies.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
