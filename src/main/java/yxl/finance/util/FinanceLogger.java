package yxl.finance.util;

/**
 * The same logger as yxl.finance.log.FinanceLogger, under the package older callers import.
 */
public class FinanceLogger extends yxl.finance.log.FinanceLogger {
}
