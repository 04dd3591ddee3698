package com.a10155.study.paymentcomponent.paymentmethod.weixin
